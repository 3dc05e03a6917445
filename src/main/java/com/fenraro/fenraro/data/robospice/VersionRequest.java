package com.fenraro.fenraro.data.robospice;

import android.util.Log;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

/**
 * Class using version of the API, retrieve version (status) of the API.
 */
public class VersionRequest extends BaseRequest<String> {
    /**
     * Tag for log
     */
    public static final String TAG = VersionRequest.class.getSimpleName();
    /**
     * Application status
     */
    public static final String READY = "READY";
    public static final String WARNING = "WARNING";
    public static final String STOP = "STOP";
    public static final String PLATFORM = "android";
    private String mApiVersion;
    private String mAppVersion;

    /**
     * Constructor
     */
    public VersionRequest(String appVersion, String apiVersion) {
        super(String.class);
        mAppVersion = appVersion;
        mApiVersion = apiVersion;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // without a token, login with guest for this call only
        boolean tokenChanged = false;
        // A guest login is done only when no token is stored, so a logged-in user's token is used
        // as it is.
        if (App.getUser().getToken() == null) {
            Token token =
                RetrofitFactory.getInstance().getApi().login("password",
                    App.getInstance().getString(R.string.guest_user),
                    App.getInstance().getString(R.string.guest_password));
            App.getUser().setToken(token);
            tokenChanged = true;
        }
        ApiResponse<String> response;
        try {
            response = RetrofitFactory.getInstance().getApi()
                .version(mAppVersion, mApiVersion, PLATFORM);
        } finally {
            // Only a guest token this method set is cleared, also when the call fails, so a token
            // that was already there is kept.
            if (tokenChanged) {
                App.getUser().setToken(null);
            }
        }

        Log.i(TAG, "request=" + mAppVersion + "," + mApiVersion + "," + PLATFORM + ", response=" +
            response.message);
        // Expected to be one of the READY, WARNING or STOP status values.
        return response.message;
    }
}
