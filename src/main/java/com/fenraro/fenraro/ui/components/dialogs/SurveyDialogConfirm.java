/*
 * Confirmation dialog with its own inflated layout and no title bar. The factory keeps the button
 * id in the arguments. Cancel only dismisses, while submit dismisses and then passes the stored id
 * to the listener. ButterKnife wires both click methods when the view is created.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;

/**
 * "Are you sure?" step before a survey answer is sent: cancel goes back to the survey, submit
 * reports the chosen button id.
 */
public class SurveyDialogConfirm extends BaseDialogFragment {

    private static final String ARG_BUTTON_ID = "button_id";

    private OnConfirmListener mListener;

    public static SurveyDialogConfirm newInstance(OnConfirmListener listener, int buttonId) {
        SurveyDialogConfirm dialog = new SurveyDialogConfirm();
        Bundle args = new Bundle();
        args.putInt(ARG_BUTTON_ID, buttonId);
        dialog.setArguments(args);
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only takes effect before content is added to the window. The dialog
        // receives the inflated view after this method, so the call is in time.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_survey_confirm, container, false);
        // bind connects the @OnClick methods below to views inside root. The returned Unbinder is
        // kept in the base class field mUnbinder.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.dialog_survey_confirm_cancel)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.dialog_survey_confirm_submit)
    public void onSubmitClick() {
        // The id is read from the arguments after dismiss. This still works because the arguments
        // stay on the fragment object.
        dismiss();
        if (mListener != null) {
            mListener.onConfirm(getArguments().getInt(ARG_BUTTON_ID));
        }
    }

    public interface OnConfirmListener {
        void onConfirm(int buttonId);
    }
}
