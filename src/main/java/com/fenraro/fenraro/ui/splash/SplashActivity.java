/*
 * Launch screen that starts the Facebook SDK and app events logging, shows a transparent, undimmed
 * progress spinner as a dialog, and adds SplashFragment, which decides where the app goes next.
 * The dialog is built by hand: a ProgressBar centred in a RelativeLayout becomes the dialog's
 * content after show(). The spinner lasts only until the activity first pauses.
 */
package com.fenraro.fenraro.ui.splash;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class SplashActivity extends BaseActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();

    ProgressDialog spinnerDialog;
    public static Intent getCallingIntent(final Context context) {

        return new Intent(context, SplashActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(getApplication());


        spinnerDialog = new ProgressDialog(this);
        spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                spinnerDialog = null;
            }
        });
        // Not cancelable, so the back key does not dismiss the spinner.
        spinnerDialog.setCancelable(false);
        spinnerDialog.setIndeterminate(true);

        RelativeLayout dialogLayout = new RelativeLayout(this);
        dialogLayout.setGravity(Gravity.CENTER);


        dialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressBar.setLayoutParams(params);
        // Top padding of 600 pixels pushes the spinner down from the centre of the layout.
        progressBar.setPadding(0, 600, 0, 0);
        dialogLayout.addView(progressBar);
        spinnerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        spinnerDialog.show();
        // Set after show(), which builds ProgressDialog's own content, so this layout replaces it.
        spinnerDialog.setContentView(dialogLayout);
        // Only on first creation; after recreation the fragment manager restores SplashFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                   .add(R.id.content_frame, SplashFragment.newInstance())
                   .commit();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();

        // onResume does not show the dialog again, so the spinner is gone after the first pause.
        spinnerDialog.dismiss();
    }

}
