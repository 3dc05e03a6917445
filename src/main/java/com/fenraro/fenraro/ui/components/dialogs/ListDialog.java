/*
 * Builds a pick-one list dialog from a title and labels stored in the fragment arguments.
 * onCreateDialog reads them back, and a tap passes the item's index to the listener. Both
 * factories end in the array version, so the arguments are set before show.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;

import java.util.List;

/**
 * Titled list to pick one item from; a click reports the item's position and closes the dialog.
 */
public class ListDialog extends BaseDialogFragment {

    public static final String TAG = ListDialog.class.getSimpleName();

    private static final String ARGS_TITLE = "title";
    private static final String ARGS_ITEMS = "items";

    private ListDialogListener mListener;

    public interface ListDialogListener {
        void onItemClicked(int position);
    }

    public static ListDialog newInstance(String title, String[] items, ListDialogListener listener) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putStringArray(ARGS_ITEMS, items);
        dialog.setArguments(args);
        // The listener goes on the field, not into the Bundle, so it is not part of the arguments.
        // The click handler checks it for null.
        dialog.mListener = listener;
        return dialog;
    }

    /**
     * Shows each item's toString().
     */
    public static ListDialog newInstance(String title, List<?> items, ListDialogListener listener) {
        // String.valueOf turns a null item into the text "null" instead of throwing. Labels keep
        // the list order, so a reported position indexes the same item in items, e.g. [a, null]
        // gives labels "a", "null".
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return newInstance(title, labels, listener);
    }

    public void show(BaseActivity activity) {
        // TAG is the fragment tag, so the shown dialog can be looked up in the activity's fragment
        // manager.
        show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With setItems, AlertDialog closes itself after a tap. The which value is the index into
        // the stored string array.
        return new AlertDialog.Builder(mContext)
                .setTitle(args.getString(ARGS_TITLE))
                .setItems(args.getStringArray(ARGS_ITEMS), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onItemClicked(which);
                        }
                    }
                })
                .create();
    }
}
