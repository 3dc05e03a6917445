/*
 * Reads and writes the login token, the walkthrough and login flags and the push token in one
 * private SharedPreferences file named fenraro_preferences. Each call fetches the preferences
 * through the Application instance, so App.Instance.onCreate must have run first. Writes use
 * apply, which changes the in-memory values at once and saves them to disk in the background.
 */
package com.fenraro.fenraro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.Token;
import com.google.gson.Gson;

/**
 * Values kept across starts, in the app's SharedPreferences. The token is stored as JSON.
 */
public class PreferenceUtils {

    private static final String PREFERENCES_NAME = "fenraro_preferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_WALKTHROUGH_SHOWN = "walkthrough_shown";
    private static final String KEY_USER_LOGGED = "user_logged";
    private static final String KEY_GCM_TOKEN = "gcm_token";

    private static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static Token getToken() {
        String json = getPreferences().getString(KEY_TOKEN, null);
        // A missing key gives null rather than an empty Token; Gson maps the JSON through the
        // model's SerializedName keys.
        return json == null ? null : new Gson().fromJson(json, Token.class);
    }

    /**
     * A null token clears the stored one.
     */
    public static void setToken(Token token) {
        if (token == null) {
            getPreferences().edit().remove(KEY_TOKEN).apply();
        } else {
            getPreferences().edit().putString(KEY_TOKEN, new Gson().toJson(token)).apply();
        }
    }

    public static boolean isWalkthroughShown() {
        // Both flags read false when they were never written, as on a fresh install.
        return getPreferences().getBoolean(KEY_WALKTHROUGH_SHOWN, false);
    }

    public static void setWalkthroughShown(boolean shown) {
        getPreferences().edit().putBoolean(KEY_WALKTHROUGH_SHOWN, shown).apply();
    }

    public static boolean isUserLogged() {
        return getPreferences().getBoolean(KEY_USER_LOGGED, false);
    }

    public static void setUserLogged(boolean logged) {
        getPreferences().edit().putBoolean(KEY_USER_LOGGED, logged).apply();
    }

    /**
     * Push token stored by RegistrationIntentService; null until it has run.
     */
    public static String getGCMToken() {
        return getPreferences().getString(KEY_GCM_TOKEN, null);
    }

    public static void setGCMToken(String gcmToken) {
        // Passing null removes the key, so getGCMToken returns null again.
        getPreferences().edit().putString(KEY_GCM_TOKEN, gcmToken).apply();
    }
}
