/*
 * Logs in with the given credentials, stores the token on the user, then tries to register the
 * device's push token with the platform string "android"; the login token is returned whether or
 * not that registration succeeds.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

public class LoginRequest extends BaseRequest<Token>{
    private String mUser;
    private String mPassword;

    public LoginRequest(String user, String password){
        super(Token.class);
        this.mUser = user;
        this.mPassword = password;
    }

    @Override
    public Token loadDataFromNetwork() throws Exception {
        Token token = RetrofitFactory.getInstance().getApi().login("password", mUser, mPassword);
        App.getUser().setToken(token);

        // Registra il device in GCM
        try {
            String gcmToken = PreferenceUtils.getGCMToken();
            RetrofitFactory.getInstance().getApi().registerDevice(gcmToken, "android");
        }catch(Exception ex) {
            // Any registration failure is only printed, so it never fails the login.
            ex.printStackTrace();
            // Posso comunque procedere
        }

        return token;
    }


}
