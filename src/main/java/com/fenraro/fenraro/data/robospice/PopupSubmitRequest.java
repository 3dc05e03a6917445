/*
 * Reports which button was pressed on the popup stored on the user, pairing that popup's id with
 * the button id given at construction.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.PopupSubmit;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

public class PopupSubmitRequest extends BaseRequest<Boolean> {

    private int popupButtonId;

    public PopupSubmitRequest(int popupButtonId) {
        super(Boolean.class);
        this.popupButtonId = popupButtonId;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        try {
            RetrofitFactory.getInstance().getApi().submitPopup(new PopupSubmit(App.getUser().getPopup().id, popupButtonId));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

}
