/*
 * STAND-IN for Google's GCM client (com.google.android.gms:play-services-gcm / -iid), which is not
 * served here. Only what RegistrationIntentService calls: getInstance(Context) and
 * getToken(String, String). The token is generated locally (no Google server) and kept in this
 * class's own SharedPreferences, so it stays the same across starts.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFERENCES_NAME = "com.google.android.gms.iid.standin";

    private static InstanceID sInstance;

    private final Context mContext;

    private InstanceID(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstanceID(context);
        }
        return sInstance;
    }

    /**
     * Returns the token kept for this sender and scope, creating it on the first call.
     */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String key = authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        // Real tokens come from Google's servers, but this one is made locally, so no push service
        // can reach it.
        if (token == null) {
            token = "standin-" + UUID.randomUUID().toString();
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }
}
