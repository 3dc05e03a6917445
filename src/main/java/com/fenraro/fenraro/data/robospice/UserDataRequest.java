/*
 * Loads the logged-in user's data into App.getUser(), fetching the account and permissions first
 * and then the popup and group change. The account and permissions are required: an exception from
 * either ends the request. The popup and group change each have their own try block. A failure
 * there is printed, that value is not set, and the request still returns true.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.GroupChange;
import com.fenraro.fenraro.data.models.Permissions;
import com.fenraro.fenraro.data.models.Popup;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

/**
 * Request with user info - account, permissions and popup data are set
 */
public class UserDataRequest extends BaseRequest<Boolean> {
    /**
     * Login type
     */
    String mLoginTypeFlag;

    public UserDataRequest(final String loginType) {
        super(Boolean.class);

        mLoginTypeFlag = loginType;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {

        // Get Account
        ApiResponse<Account> accountResponse = RetrofitFactory.getInstance().getApi().getAccount();
        // The account is stored before permissions are fetched, so it stays set even if the
        // permission call then fails.
        App.getUser().setAccount(accountResponse.message);

        // Get Permissions
        ApiResponse<Permissions> permissionsResponse =
            RetrofitFactory.getInstance().getApi().permission();
        App.getUser().setPermissions(permissionsResponse.message);

        // Get Popup
        try {
            // This call is separate from the group-change call, so a failure in one does not stop
            // the other.
            ApiResponse<Popup> popupApiResponse = RetrofitFactory.getInstance().getApi()
                .getPopup();
            App.getUser().setPopup(popupApiResponse.message);
        }
        // on error, don't set popup
        catch (Exception e) {
            // The catch takes any Exception, so parsing and null errors are swallowed here as well
            // as network ones.
            e.printStackTrace();
        }

        // Check if needs groupChange
        try {
            ApiResponse<GroupChange> groupChangeApiResponse = RetrofitFactory.getInstance().getApi()
                .groupChangeIndex();
            // The group change is set only when the call succeeds; otherwise setGroupChange is
            // never called.
            App.getUser().setGroupChange(groupChangeApiResponse.message);
        }
        // on error, don't set groupChange
        catch (Exception e) {
            e.printStackTrace();
        }

        String accountId = accountResponse.message.idCustomer;
        String accountEmail = accountResponse.message.email;

        // This point is reached only when both the account and permissions loaded; optional
        // failures do not change the result.
        return true;
    }
}
