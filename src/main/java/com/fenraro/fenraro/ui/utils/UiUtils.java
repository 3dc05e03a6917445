package com.fenraro.fenraro.ui.utils;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.components.dialogs.ConfirmDialog;

/**
 * UI helpers shared by screens and adapters.
 */
public class UiUtils {

    /**
     * Tablet means a smallest screen width of at least 600dp.
     */
    public static boolean isTablet(Context context) {
        // 600dp is the sw600dp bucket; the smallest width ignores orientation, so a phone in
        // landscape still counts as not a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Tells a guest that the feature needs a registered account.
     */
    public static void showFeatureUnavailableDialog(FragmentActivity activity, FragmentManager fragmentManager) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(activity.getString(R.string.feature_unavailable_title),
                activity.getString(R.string.msg_feature_unavailable));
        // The only button just closes the dialog; no other action follows.
        dialog.setConfirmButton(null, new ConfirmDialog.OnDialogInteraction() {
            @Override
            public void onClick(ConfirmDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.show(fragmentManager, "");
    }
}
