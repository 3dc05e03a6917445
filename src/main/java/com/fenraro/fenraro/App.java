package com.fenraro.fenraro;

import android.app.Application;
import android.content.pm.PackageManager;

import com.fenraro.fenraro.data.models.User;
import com.fenraro.fenraro.ui.utils.UiUtils;

/**
 * App-wide state: the Application instance, the in-memory user and the environment read from the
 * resources.
 * App itself cannot extend Application: the compile jar's ContextWrapper has an instance getUser(),
 * which the static App.getUser() would clash with. The Application is the nested class Instance
 * (manifest: android:name="com.fenraro.fenraro.App$Instance"), returned by getInstance().
 */
public class App {

    /**
     * Set only in Instance.onCreate, so it is null before the Application is created;
     * getInstance() and getEnvironment() depend on it.
     */
    private static Instance mInstance;
    private static Environment mEnvironment;
    private static User mUser;

    public static Instance getInstance() {
        return mInstance;
    }

    /**
     * Called from the UI thread and from request threads, so the single user is built under a lock.
     */
    public static synchronized User getUser() {
        // Built on the first call and then kept, so every caller in the process shares one User
        // object.
        if (mUser == null) {
            mUser = User.recoverOrCreate();
        }
        return mUser;
    }


    public static synchronized Environment getEnvironment() {
        if (mEnvironment == null) {
            // Reads string resources through mInstance, so the first call must come after
            // Instance.onCreate. Later calls return the same object.
            mEnvironment = new Environment(mInstance);
        }
        return mEnvironment;
    }

    /**
     * The Application singleton.
     */
    public static class Instance extends Application {

        @Override
        public void onCreate() {
            super.onCreate();
            // Kept in a static field so code without a Context can reach the Application.
            mInstance = this;
        }

        public String getVersionName() {
            try {
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to an empty string, so callers never get null.
                return "";
            }
        }

        public boolean isTablet() {
            return UiUtils.isTablet(this);
        }
    }

    /**
     * API settings, from the string resources env_endpoint, env_api_version and env_basic_auth.
     */
    public static class Environment {

        private final String mEndpoint;
        private final String mApiVersion;
        private final String mBasicAuthCredentials;

        private Environment(Application application) {
            String endpoint = application.getString(R.string.env_endpoint);
            // Paths are appended with a leading "/", so the base has no trailing one.
            while (endpoint.endsWith("/")) {
                // Removes every trailing slash: a base ending in "//" loses both. An empty
                // resource stays empty.
                endpoint = endpoint.substring(0, endpoint.length() - 1);
            }
            mEndpoint = endpoint;
            mApiVersion = application.getString(R.string.env_api_version);
            mBasicAuthCredentials = application.getString(R.string.env_basic_auth);
        }

        public String getEndpoint() {
            return mEndpoint;
        }

        public String getApiVersion() {
            return mApiVersion;
        }

        /**
         * Already base64 of "client:secret"; sent after "Basic ".
         */
        public String getBasicAuthCredentials() {
            return mBasicAuthCredentials;
        }
    }
}
