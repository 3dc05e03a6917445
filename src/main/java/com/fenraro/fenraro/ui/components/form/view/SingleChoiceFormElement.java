package com.fenraro.fenraro.ui.components.form.view;

import android.text.InputType;

import com.fenraro.fenraro.data.wrapper.QuestionData;

/**
 * Generic single choice form element
 */
public class SingleChoiceFormElement extends FormElement {

    private String[] mValues;

    /**
     * Constructor
     */
    public SingleChoiceFormElement(String id, Type type, String label, String[] values, String value, boolean required,
            boolean editable) {
        // Editable is passed through here, while the QuestionData constructor always makes the
        // element editable.
        super(id, type, label, value, required, InputType.TYPE_CLASS_TEXT, editable);
        this.mValues = values;
    }

    /**
     * Constructor from a QuestionData
     */
    public SingleChoiceFormElement(QuestionData data) {
        // The QuestionData path always uses SINGLE_CHOICE, whatever type the caller might want.
        super(data, Type.SINGLE_CHOICE);
        // Answer names are copied in the order of mAnswers, so a dialog index maps to the same
        // index in data.mAnswers.
        mValues = new String[data.mAnswers.size()];
        for (int i = 0; i < data.mAnswers.size(); i++) {
            mValues[i] = data.mAnswers.get(i).name;
        }
    }

    /**
     * Get the title of the dialog
     *
     * @return dialog title
     */
    public String getDialogTitle() {
        return label;
    }

    /**
     * Get values of the dialog
     *
     * @return dialog values
     */
    public String[] getDialogValues() {
        // Returns the internal array itself, so changes made by callers alter the element's
        // choices.
        return mValues;
    }
}
