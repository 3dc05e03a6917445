/*
 * Shows a survey popup that cannot be cancelled, with its title, text, image and buttons all taken
 * from the current user's popup data. onCreateView builds the content and adds one button view per
 * popup button, using the button's id as the view id. Every popup button and the close control go
 * through dismissWithId, which first opens a confirmation dialog. Only when that dialog calls back
 * is this dialog dismissed and the id handed to the host's OnClickListener.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.PopupButton;
import com.fenraro.fenraro.data.models.PopupImages;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;
import com.fenraro.fenraro.ui.components.views.ProductImageView;
import com.fenraro.fenraro.ui.utils.UiUtils;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

public class SurveyDialog extends BaseDialogFragment{

    public static final String TAG = SurveyDialog.class.getSimpleName();

    @BindView(R.id.image) ProductImageView mImageTv;

    @BindView(R.id.title) TextView mTitleTv;

    @BindView(R.id.description) TextView mDescriptionTv;

    @BindView(R.id.button_container) LinearLayout mButtonContainer;

    /**
     * Receives the chosen id once the confirmation dialog reports back; it is set by newInstance
     * or setListener.
     */
    private OnClickListener mListener;

    /**
     * The listener is kept only in a field, not in arguments, so a dialog recreated by the system
     * gets it again from its host through {@link #setListener(OnClickListener)}.
     */
    public static SurveyDialog newInstance(OnClickListener listener) {
        SurveyDialog dialog = new SurveyDialog();
        dialog.mListener = listener;
        return dialog;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and taps outside cannot close the dialog. The only exits are the close
        // control and the popup buttons, and each goes through the confirmation step.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            // This runs in onStart because the window exists by then. It stretches the dialog to
            // the full screen width while keeping its height to its content.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_survey, container, false);
        mUnbinder = ButterKnife.bind(this, root);



        mTitleTv.setText(App.getUser().getPopup().title);
        mDescriptionTv.setText(App.getUser().getPopup().text);
        PopupImages images = App.getUser().getPopup().images;
        final String url;
        // Tablets get the tablet image and everything else gets the smartphone one; either is a
        // path appended to the environment endpoint below.
        if (UiUtils.isTablet(getActivity())) {
            url = images.tablet;
        } else {
            url = images.smartphone;
        }

        String endpoint = App.getEnvironment().getEndpoint();
        final String popupImageUrl = endpoint + url;

        if (!TextUtils.isEmpty(popupImageUrl)) {
            HdxPicassoProvider.getPicasso(mContext)
                    .load(popupImageUrl)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .into(mImageTv);
        }

        for (PopupButton button : App.getUser().getPopup().buttons) {
            View buttonView =  inflater.inflate(R.layout.view_survey_dialog_button, mButtonContainer, false);
            TextView buttonTv = (TextView) buttonView.findViewById(R.id.text);

            // The button's id becomes the view id, so the shared click listener can read it back
            // from the clicked view without a lookup table.
            buttonView.setId(button.id);
            buttonView.setOnClickListener(mButtonClickListener);

            buttonTv.setText(button.text);
            mButtonContainer.addView(buttonView);
        }

        setCancelable(false);
        return root;
    }

    @OnClick(R.id.close) public void onCloseClick() {
        // Closing reports id 0 through the same confirmation path as a popup button.
        dismissWithId(0);
    }

    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissWithId(v.getId());
        }
    };

    private void dismissWithId(int id) {
        // The confirmation is shown in the child fragment manager, so it belongs to this dialog.
        // Its callback dismisses this dialog before forwarding the id, so the host gets the id
        // after the popup is gone.
        SurveyDialogConfirm.newInstance(buttonId -> {
            dismiss();
            mListener.onButtonClick(buttonId);
        }, id).show(getChildFragmentManager(), TAG);
    }

    public interface OnClickListener {
        void onButtonClick(int id);
    }
}
