package com.fenraro.fenraro.ui.components.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;
import com.fenraro.fenraro.ui.youtubeplayer.YouTubeplayerActivity;

/**
 * Promotes the tutorial video and the profile completion: "video" plays the tutorial, "ok" and
 * "cancel" are left to the listener.
 */
public class VideoPromoDialog extends BaseDialogFragment {

    public static final String TAG = VideoPromoDialog.class.getSimpleName();

    private OnClickListener mListener;

    /**
     * The listener is kept only in a field, as in SurveyDialog.
     */
    public static VideoPromoDialog newInstance(OnClickListener listener) {
        // No arguments are set: the dialog carries no state of its own.
        VideoPromoDialog dialog = new VideoPromoDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the dialog gets its content, as requestFeature throws afterwards.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_video_promo, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Without a video id the player plays the tutorial video of the resources.
     */
    void playVideo() {
        startActivity(new Intent(getActivity(), YouTubeplayerActivity.class));
    }

    /**
     * With a listener, closing is left to it: it receives this dialog and decides whether to
     * dismiss. Without one the dialog just closes.
     */
    void cancel() {
        if (mListener != null) {
            mListener.onCancelClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * onOKClick is the listener's hook for the profile step. Without a listener, OK only closes
     * the dialog.
     */
    void goToProfile() {
        if (mListener != null) {
            mListener.onOKClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnClickListener {
        void onOKClick(VideoPromoDialog dialog);

        void onCancelClick(VideoPromoDialog dialog);
    }
}
