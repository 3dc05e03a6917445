/*
 * Drives the startup flow behind the splash screen. onCreateView registers a local broadcast
 * receiver for "registration_complete" and, when Play Services are usable, starts
 * RegistrationIntentService; the version check starts only from that receiver. The version status
 * then chooses the path. READY, any unknown status or a failed request start the app; WARNING
 * offers the store page or continuing; STOP finishes the activity whichever button is pressed.
 * startApp waits two seconds, then opens the walkthrough, the tabbed home or login, clearing the
 * task.
 */
package com.fenraro.fenraro.ui.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.data.robospice.VersionRequest;
import com.fenraro.fenraro.gcm.RegistrationIntentService;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ConfirmDialog;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.utils.SystemUtils;
import com.fenraro.fenraro.ui.walkthrough.WalkthroughActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;

public class SplashFragment extends BaseFragment {

    public static final String TAG = SplashFragment.class.getSimpleName();
    /**
     * Used for the GCM component
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Guards against registering twice, since onCreateView and onResume both call
     * registerReceiver; onPause clears it.
     */
    private boolean isReceiverRegistered;

    public static SplashFragment newInstance() {

        return new SplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        super.mUnbinder = ButterKnife.bind(this, rootView);

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {

                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The flag is only logged; the version check runs whether or not it is true.
                final boolean sentToken = sharedPreferences.getBoolean("sent_toke_to_server", false);
                Log.i(TAG, "GCM Registration Token: sending token to server -> " + sentToken);

                // Each broadcast enqueues a check; with the same key, a check already running gets
                // this listener attached instead of a second request.
                enqueVersionCheck();
            }
        };

        registerReceiver();

        // check if play services are available and start registration service
        if (checkPlayServices()) {

            final Intent intent = new Intent(getActivity(), RegistrationIntentService.class);
            getActivity().startService(intent);
        }


        return rootView;
    }

    @Override
    public void onResume() {
        // Registers again after onPause removed the receiver; right after onCreateView the flag
        // makes this a no-op.
        registerReceiver();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The receiver is inactive while paused, so a local broadcast sent then is not delivered
        // to it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
        super.onPause();
    }

    private void registerReceiver(){
        if(!isReceiverRegistered) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("registration_complete"));
            isReceiverRegistered = true;
        }
    }

    private void startApp() {

        // The Handler uses the calling thread's looper, here the main thread, and runs the routing
        // 2000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The fragment may be detached during the delay; without this check getActivity()
                // below would be null.
                if (getActivity() == null) {
                    return;
                }

                Intent intent = null;

                // The walkthrough comes first; a user with a token goes home only if the
                // preferences also mark them as logged in.
                if (!PreferenceUtils.isWalkthroughShown()) {

                    intent = new Intent(getActivity(), WalkthroughActivity.class);

                } else if (App.getUser().getToken() != null && PreferenceUtils.isUserLogged()) {

                    intent = TabbedHomeActivity.getCallingIntent(mContext);

                } else {

                    intent = new Intent(getActivity(), LoginActivity.class);
                }

                // NEW_TASK with CLEAR_TASK drops the splash from the back stack, so back does not
                // return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SplashFragment.this.startActivity(intent);
            }

        }, 2000);
    }

    private void showWarningDialog() {

        final ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.error_version_warning));
        dialog.setConfirmButton(getString(R.string.go_to_playstore), new ConfirmDialog.OnDialogInteraction() {

            @Override
            public void onClick(final ConfirmDialog dialog, final View view) {

                // Opens the store page but does not continue; only Close goes on to startApp.
                SystemUtils.openPlaystoreAppPage(getActivity(), getActivity().getPackageName());
            }
        });

        dialog.setCancelButton(getString(R.string.close), new ConfirmDialog.OnDialogInteraction() {

            @Override
            public void onClick(final ConfirmDialog dialog, final View view) {

                dialog.dismiss();
                startApp();
            }
        });

        dialog.show(getFragmentManager(), "");
    }

    private void showStopDialog() {

        final ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.error_version_stop));
        dialog.setConfirmButton(getString(R.string.go_to_playstore), new ConfirmDialog.OnDialogInteraction() {

            @Override
            public void onClick(final ConfirmDialog dialog, final View view) {

                SystemUtils.openPlaystoreAppPage(getActivity(), getActivity().getPackageName());
                // Under STOP both buttons finish the activity, so the app never proceeds past the
                // splash.
                getActivity().finish();
            }
        });

        dialog.setCancelButton(getString(R.string.close), new ConfirmDialog.OnDialogInteraction() {

            @Override
            public void onClick(final ConfirmDialog dialog, final View view) {

                dialog.dismiss();
                getActivity().finish();
            }
        });

        dialog.show(getFragmentManager(), "");
    }

    /**
     * Check if the device has play services, needed for the GCM notification system
     */
    private boolean checkPlayServices() {

        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        // Any non-success code returns false; a user-resolvable one also shows Google's error
        // dialog with PLAY_SERVICES_RESOLUTION_REQUEST as the request code.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(getActivity(), resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                               .show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    //-----------------------------------------------------------------
    // REST services
    //-----------------------------------------------------------------

    private void enqueVersionCheck() {

        // Keyed by String.class and this fragment's hashCode, matching the execute call in
        // onRequestNotFound.
        mUncachedSpiceManager.addListenerIfPending(String.class, hashCode(), new VersionRequestListener());
    }

    private class VersionRequestListener implements PendingRequestListener<String> {

        @Override
        public void onRequestFailure(final SpiceException spiceException) {

            spiceException.printStackTrace();
            // A failed check does not block: the app starts as if the status were READY.
            startApp();
        }

        @Override
        public void onRequestNotFound() {

            // Sent as they stand: the app's version name as platform and the environment's API
            // version as version.
            final String platform = App.getInstance().getVersionName();
            final String version = App.getEnvironment().getApiVersion();
            // ALWAYS_EXPIRED forces a network call rather than reusing a cached status.
            mUncachedSpiceManager.execute(new VersionRequest(platform, version), SplashFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new VersionRequestListener());
        }

        @Override
        public void onRequestSuccess(final String status) {

            switch (status) {

                case "READY":
                    startApp();
                    break;
                case "WARNING":
                    showWarningDialog();
                    break;
                case "STOP":
                    showStopDialog();
                    break;
                // Unknown statuses also let the app start.
                default:
                    startApp();
                    break;
            }
        }
    }
}
