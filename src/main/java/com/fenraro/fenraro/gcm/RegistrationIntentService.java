/*
 * Runs on the IntentService worker thread. It asks InstanceID for a token for the sender id in the
 * gcm_defaultSenderId resource, saves it through PreferenceUtils, and records success or failure
 * under the "sent_toke_to_server" flag.
 */
package com.fenraro.fenraro.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.PreferenceUtils;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets the push token and stores it; LoginRequest sends it to the server with registerDevice.
 * Always ends with the "registration_complete" broadcast, which starts the splash's version check.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();
    private static final String GCM_SCOPE = "GCM";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This is the default shared preferences file, not the fenraro_preferences file that
        // PreferenceUtils uses.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GCM_SCOPE);
            Log.i(TAG, "GCM Registration Token: " + token);
            PreferenceUtils.setGCMToken(token);
            sharedPreferences.edit().putBoolean("sent_toke_to_server", true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sent_toke_to_server", false).apply();
        }
        // A local broadcast reaches only receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registration_complete"));
    }
}
