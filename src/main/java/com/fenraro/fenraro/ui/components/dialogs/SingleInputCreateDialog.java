/*
 * Builds a text-entry alert dialog. The factory stores the title, message, button label and input
 * type in the arguments. onCreateDialog then wraps an EditText in a padded FrameLayout. The
 * positive button passes the trimmed text to the listener, and the cancel button only closes the
 * dialog.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;

/**
 * Asks for one line of text (a new list name, an e-mail address) and hands it to the listener.
 */
public class SingleInputCreateDialog extends BaseDialogFragment {

    public static final String TAG = SingleInputCreateDialog.class.getSimpleName();

    private static final String ARGS_TITLE = "title";
    private static final String ARGS_MESSAGE = "message";
    private static final String ARGS_BUTTON_LABEL = "button_label";
    private static final String ARGS_INPUT_TYPE = "input_type";

    private OnDialogInteractionListener mListener;

    public interface OnDialogInteractionListener {
        void onWishlistCreateConfirm(String text);
    }

    public static SingleInputCreateDialog newInstance(String title, String message, String buttonLabel, int inputType,
                                                      OnDialogInteractionListener listener) {
        SingleInputCreateDialog dialog = new SingleInputCreateDialog();
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_MESSAGE, message);
        args.putString(ARGS_BUTTON_LABEL, buttonLabel);
        args.putInt(ARGS_INPUT_TYPE, inputType);
        dialog.setArguments(args);
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        final EditText input = new EditText(mContext);
        // Android saves a view's state only when it has an id, so this lets the typed text be
        // restored with the dialog.
        input.setId(android.R.id.edit);
        // The stored value is an InputType bit mask, e.g. TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_EMAIL_ADDRESS for an address field.
        input.setInputType(args.getInt(ARGS_INPUT_TYPE));
        FrameLayout container = new FrameLayout(mContext);
        // Converts 16 dp to pixels: on a density 1.5 screen, 16 * 1.5 = 24 px. The cast drops any
        // fraction. Only the sides are padded, so the field lines up with the message text.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        container.setPadding(padding, 0, padding, 0);
        container.addView(input);

        return new AlertDialog.Builder(mContext)
                .setTitle(args.getString(ARGS_TITLE))
                .setMessage(args.getString(ARGS_MESSAGE))
                .setView(container)
                .setPositiveButton(args.getString(ARGS_BUTTON_LABEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // trim drops leading and trailing whitespace, so input of only spaces
                            // arrives as an empty string. No check for empty text is made here.
                            mListener.onWishlistCreateConfirm(input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
