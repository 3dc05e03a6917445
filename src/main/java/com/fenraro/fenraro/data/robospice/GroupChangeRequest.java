/*
 * Switches the current customer to another role on the server, then reloads the account, the
 * permissions and the group-change data and stores each on the user, so the in-memory state
 * matches the new role.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.GroupChange;
import com.fenraro.fenraro.data.models.Permissions;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

public class GroupChangeRequest extends BaseRequest<Boolean> {
    String newRoleId;

    public GroupChangeRequest(String role) {
        super(Boolean.class);
        this.newRoleId = role;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        Account oldAccount = App.getUser().getAccount();

        // The customer id comes from the account held before the switch; the three reload calls
        // run only after this update, so they read the state it produced.
        RetrofitFactory.getInstance().getApi().groupChangeUpdate(oldAccount.idCustomer, newRoleId);

        //update userData after swap
        Account account = RetrofitFactory.getInstance().getApi().getAccount().message;
        App.getUser().setAccount(account);
        Permissions permissions = RetrofitFactory.getInstance().getApi().permission().message;
        App.getUser().setPermissions(permissions);
        GroupChange groupChange = RetrofitFactory.getInstance().getApi().groupChangeIndex().message;
        App.getUser().setGroupChange(groupChange);

        return true;
    }
}
