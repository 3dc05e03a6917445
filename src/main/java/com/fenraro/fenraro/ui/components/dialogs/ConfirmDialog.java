/*
 * Alert dialog as a fragment. The title and message come from the arguments, while button labels
 * and listeners are set on the instance through setConfirmButton and setCancelButton before it is
 * shown. onCreateDialog builds the AlertDialog with null button listeners; once the dialog is
 * shown, it replaces each button's click handler so the ConfirmDialog's own listeners run.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;

/**
 * Message with a confirm button and, when set, a cancel button. A button does not close the
 * dialog by itself: its listener decides (a confirm button without a listener just closes it).
 * Back and outside touches do not close it.
 */
public class ConfirmDialog extends BaseDialogFragment {

    private static final String ARGS_TITLE = "title";
    private static final String ARGS_MESSAGE = "message";

    /**
     * Labels and listeners are plain fields, not arguments, so after the fragment is recreated
     * they are null: the default labels show and clicks just dismiss.
     */
    private String mConfirmLabel;
    private OnDialogInteraction mConfirmListener;
    /**
     * A separate flag, because a cancel button can be wanted with both a null label and a null
     * listener.
     */
    private boolean mHasCancelButton;
    private String mCancelLabel;
    private OnDialogInteraction mCancelListener;

    public interface OnDialogInteraction {
        void onClick(ConfirmDialog dialog, View view);
    }

    public static ConfirmDialog newInstance(String message) {
        return newInstance(null, message);
    }

    public static ConfirmDialog newInstance(String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, message);
        dialog.setArguments(args);
        // Set here, so every dialog made through newInstance ignores Back and outside touches.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A null label shows the default "OK".
     */
    public void setConfirmButton(String label, OnDialogInteraction listener) {
        mConfirmLabel = label;
        mConfirmListener = listener;
    }

    /**
     * A null label shows the default "Cancel".
     */
    public void setCancelButton(String label, OnDialogInteraction listener) {
        mHasCancelButton = true;
        mCancelLabel = label;
        mCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The arguments must be present; instances made through newInstance always have them.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(args.getString(ARGS_MESSAGE));
        // With a null title, setTitle is not called and the dialog has no title area.
        if (args.getString(ARGS_TITLE) != null) {
            builder.setTitle(args.getString(ARGS_TITLE));
        }
        if (mConfirmLabel != null) {
            // The button is created with a null listener here; its real handler is attached in
            // onShow.
            builder.setPositiveButton(mConfirmLabel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }
        if (mHasCancelButton) {
            if (mCancelLabel != null) {
                builder.setNegativeButton(mCancelLabel, null);
            } else {
                builder.setNegativeButton(R.string.cancel, null);
            }
        }

        final AlertDialog dialog = builder.create();
        // The buttons' own listeners are replaced so a click does not dismiss automatically.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the buttons only once the dialog is shown, which is why this
                // work runs in the show listener.
                Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mConfirmListener != null) {
                            // The listener receives this ConfirmDialog so it can dismiss it or
                            // keep it open, for example to check input first.
                            mConfirmListener.onClick(ConfirmDialog.this, view);
                        } else {
                            dismiss();
                        }
                    }
                });
                Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // The negative button is null when no cancel button was added; the flag check
                // repeats that condition.
                if (cancel != null && mHasCancelButton) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mCancelListener != null) {
                                mCancelListener.onClick(ConfirmDialog.this, view);
                            } else {
                                // Without a cancel listener the button just dismisses the dialog
                                // fragment.
                                dismiss();
                            }
                        }
                    });
                }
            }
        });
        return dialog;
    }
}
