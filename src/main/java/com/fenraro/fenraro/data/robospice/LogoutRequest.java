/*
 * Sends the logout call and returns the API response as is; nothing here clears the token or any
 * user data held by the app.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

public class LogoutRequest extends BaseRequest<ApiResponse> {

    public LogoutRequest() {
        super(ApiResponse.class);
    }

    @Override
    public ApiResponse<String> loadDataFromNetwork() throws Exception {
        return RetrofitFactory.getInstance().getApi().logout();
    }

}
