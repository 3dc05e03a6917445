/*
 * Asks the API to send a password reset for an email address: it first logs in with the guest
 * credentials held in string resources, stores that token on the user, then sends the reset call.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

public class ForgotPasswordRequest extends BaseRequest<Boolean> {
    private String mEmail;

    public ForgotPasswordRequest(String email) {
        super(Boolean.class);
        this.mEmail = email;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        // A failed guest login throws before the reset is sent, so true is returned only when both
        // calls complete.
        Token token = RetrofitFactory.getInstance().getApi().login("password", App.getInstance().getString(R.string.guest_user), App.getInstance().getString(R.string.guest_password));
        App.getUser().setToken(token);
        RetrofitFactory.getInstance().getApi().forgotPassword(mEmail);

        return true;
    }
}
