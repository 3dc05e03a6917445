/*
 * RecyclerView adapter that renders the visible elements of a Form as five kinds of row chosen by
 * element type, and writes edits straight into the FormElement objects. setForm and refresh
 * replace mElementList with the form's visible elements and redraw every row. A choice picked in a
 * ListDialog updates the element, tells the FormListener, then refreshes so newly shown or hidden
 * questions appear. Text and checkbox rows use a binding flag so that filling a recycled row is
 * not taken as user input. The submit row checks every listed element and either calls onSubmit or
 * shows the labels of the invalid ones through the activity.
 */
package com.fenraro.fenraro.ui.components.form;

import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.fenraro.fenraro.ui.components.form.view.CheckboxFormElement;
import com.fenraro.fenraro.ui.components.form.view.FormElement;
import com.fenraro.fenraro.ui.components.form.view.SingleChoiceFormElement;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the visible elements of a {@link Form}, one row per element, and writes the user's input
 * back into them. The rows are rebuilt after every choice, since answers change which questions
 * are visible.
 */
public class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mActivity;
    private FormListener mListener;

    private Form mForm;
    /**
     * Starts empty, so getItemCount is 0 until setForm is called.
     */
    private List<FormElement> mElementList = new ArrayList<>();

    public FormAdapter(BaseActivity activity, FormListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setForm(Form form) {
        mForm = form;
        refresh();
    }

    private void refresh() {
        // A null form gives an empty list. Otherwise the list is re-read on every refresh, so
        // visibility changes are picked up. notifyDataSetChanged rebinds all rows rather than
        // animating single changes.
        mElementList = mForm == null ? new ArrayList<FormElement>() : mForm.getFormVisibleElementList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mElementList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type's ordinal is the view type, and onCreateViewHolder maps it back with
        // values()[viewType]. Both sides use the same enum, so they stay in step.
        return mElementList.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // TEXT and TEXT_AREA share one layout, and bind tells them apart. Any type not listed here
        // gets the label row.
        switch (FormElement.Type.values()[viewType]) {
            case TEXT:
            case TEXT_AREA:
                return new TextViewHolder(inflater.inflate(R.layout.view_form_text, parent, false));
            case SINGLE_CHOICE:
                return new SingleChoiceViewHolder(inflater.inflate(R.layout.view_form_single_choice, parent, false));
            case CHECKBOX:
                return new CheckboxViewHolder(inflater.inflate(R.layout.view_form_checkbox, parent, false));
            case SUBMIT:
                return new SubmitViewHolder(inflater.inflate(R.layout.view_form_submit, parent, false));
            default:
                return new LabelViewHolder(inflater.inflate(R.layout.view_form_label, parent, false));
        }
    }

    /**
     * Every holder created above extends ElementViewHolder, so the cast holds. bind swaps in the
     * row's element, which the recycled listeners then act on.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ElementViewHolder) holder).bind(mElementList.get(position));
    }

    /**
     * Required fields are marked with "*", as the required-fields label explains.
     */
    private static String getTitle(FormElement element) {
        // E.g. a required element labelled "Email" shows as "Email *".
        return element.isRequired() ? element.getLabel() + " *" : element.getLabel();
    }

    private void onSubmitClick() {
        // Only the visible elements count: hidden questions are not sent.
        List<String> invalidLabels = new ArrayList<>();
        // Every invalid label is collected, not just the first. If A and C are invalid, the
        // message is the error text, a newline, then "A, C", using plain labels without the " *"
        // marker.
        for (FormElement element : mElementList) {
            if (!element.isValid()) {
                invalidLabels.add(element.getLabel());
            }
        }

        if (invalidLabels.isEmpty()) {
            mListener.onSubmit();
        } else {
            mActivity.showErrorMessage(mActivity.getString(R.string.error_form_invalid)
                    + "\n" + TextUtils.join(", ", invalidLabels));
        }
    }

    private abstract class ElementViewHolder extends RecyclerView.ViewHolder {

        /**
         * The element last bound. The row's listeners read this field when an event fires, so
         * after recycling they act on the new element.
         */
        FormElement mElement;

        /**
         * Reports a tap on the row's text (checkbox and label rows) to the form's listener.
         */
        final View.OnClickListener mTextClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mElement is null only before the first bind.
                if (mElement != null) {
                    mListener.onClick(mElement);
                }
            }
        };

        ElementViewHolder(View v) {
            super(v);
        }

        void bind(FormElement element) {
            mElement = element;
        }
    }

    private class TextViewHolder extends ElementViewHolder {

        TextInputLayout mInputLayout;
        EditText mEditText;
        /**
         * Set while the row is filled, so the watcher does not write the shown value back.
         */
        boolean mBinding;

        TextViewHolder(View v) {
            super(v);
            mInputLayout = (TextInputLayout) v.findViewById(R.id.text_input_layout);
            mEditText = (EditText) v.findViewById(R.id.edit_text);
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // While bind calls setText, mBinding is true, so that change is not written
                    // back. Typed text is stored, untrimmed, on every change.
                    if (!mBinding && mElement != null) {
                        mElement.setSelectedValue(s.toString());
                    }
                }
            });
        }

        @Override
        void bind(FormElement element) {
            super.bind(element);
            mBinding = true;

            mInputLayout.setHint(getTitle(element));
            if (element.getType() == FormElement.Type.TEXT_AREA) {
                // TEXT_AREA ORs the multi-line flag into the element's own input type and shows at
                // least two lines. TEXT resets to one line because a recycled holder may have
                // shown a text area before.
                mEditText.setInputType(element.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                mEditText.setMinLines(2);
            } else {
                mEditText.setInputType(element.getInputType());
                mEditText.setMinLines(1);
            }
            mEditText.setText(element.getSelectedValue());
            mEditText.setEnabled(element.isEditable());

            mBinding = false;
        }
    }

    private class SingleChoiceViewHolder extends ElementViewHolder {

        TextView mLabelTv;
        View mDropdown;
        TextView mSelectionTv;

        SingleChoiceViewHolder(View v) {
            super(v);
            mLabelTv = (TextView) v.findViewById(R.id.label);
            mDropdown = v.findViewById(R.id.dropdownFl);
            mSelectionTv = (TextView) v.findViewById(R.id.dropdownSelection);
            mDropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showChoices();
                }
            });
        }

        @Override
        void bind(FormElement element) {
            super.bind(element);
            mLabelTv.setText(getTitle(element));
            mSelectionTv.setText(element.getSelectedValue());
            // A non-editable dropdown is disabled and drawn at half opacity. showChoices checks
            // isEditable again, so any click that still arrives does nothing.
            mDropdown.setEnabled(element.isEditable());
            mDropdown.setAlpha(element.isEditable() ? 1f : 0.5f);
        }

        private void showChoices() {
            // The instanceof test also protects the cast below.
            if (!(mElement instanceof SingleChoiceFormElement) || !mElement.isEditable()) {
                return;
            }
            final SingleChoiceFormElement element = (SingleChoiceFormElement) mElement;
            // The dialog gets this same array, so a tapped index maps to the string that was
            // shown: position 2 stores values[2].
            final String[] values = element.getDialogValues();

            ListDialog.newInstance(element.getDialogTitle(), values, new ListDialog.ListDialogListener() {
                @Override
                public void onItemClicked(int position) {
                    // The element is updated before the listener runs, so onChoice already sees
                    // the new value.
                    element.setSelectedValue(values[position]);
                    mListener.onChoice(element, position);
                    // The choice may show or hide questions.
                    refresh();
                }
            }).show(mActivity);
        }
    }

    private class CheckboxViewHolder extends ElementViewHolder {

        CheckBox mCheckBox;
        TextView mTextTv;
        boolean mBinding;

        CheckboxViewHolder(View v) {
            super(v);
            mCheckBox = (CheckBox) v.findViewById(R.id.checkbox);
            mTextTv = (TextView) v.findViewById(R.id.text);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a CheckboxFormElement keeps a checked state. For other element types,
                    // toggling the box changes nothing in the model.
                    if (!mBinding && mElement instanceof CheckboxFormElement) {
                        ((CheckboxFormElement) mElement).setChecked(isChecked);
                    }
                }
            });
            // Tapping the text reports a click through the listener rather than toggling the box.
            mTextTv.setOnClickListener(mTextClick);
        }

        @Override
        void bind(FormElement element) {
            super.bind(element);
            mBinding = true;
            mTextTv.setText(element.getLabel());
            // Elements that are not checkboxes show as unchecked.
            mCheckBox.setChecked(element instanceof CheckboxFormElement
                    && ((CheckboxFormElement) element).isChecked());
            mBinding = false;
        }
    }

    private class LabelViewHolder extends ElementViewHolder {

        TextView mTextTv;

        LabelViewHolder(View v) {
            super(v);
            mTextTv = (TextView) v.findViewById(R.id.text);
            mTextTv.setOnClickListener(mTextClick);
        }

        @Override
        void bind(FormElement element) {
            super.bind(element);
            // The label is parsed as HTML, so tags in it render as formatted text. No required
            // marker is added to label rows.
            mTextTv.setText(Html.fromHtml(element.getLabel()));
        }
    }

    private class SubmitViewHolder extends ElementViewHolder {

        Button mButton;

        SubmitViewHolder(View v) {
            super(v);
            mButton = (Button) v.findViewById(R.id.button);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Validation covers the whole current list, not just this row.
                    onSubmitClick();
                }
            });
        }

        @Override
        void bind(FormElement element) {
            super.bind(element);
            mButton.setText(element.getLabel());
        }
    }

    /**
     * onChoice receives the index into the dialog's values. onClick comes from taps on checkbox or
     * label text. onSubmit is called only when every listed element is valid.
     */
    public interface FormListener {
        void onChoice(FormElement element, int choicePosition);

        void onSubmit();

        void onClick(FormElement element);
    }
}
