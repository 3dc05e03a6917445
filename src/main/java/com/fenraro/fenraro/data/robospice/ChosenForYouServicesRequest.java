/*
 * Fetches the list of service strings from the API and stores it on the ChosenForYouData held by
 * the current user, then returns that same object, so templates set on it by
 * ChosenForYouTemplateRequest are kept alongside the services.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.ChosenForYouData;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.List;

public class ChosenForYouServicesRequest extends BaseRequest<ChosenForYouData> {

    public ChosenForYouServicesRequest() {
        super(ChosenForYouData.class);
    }

    @Override
    public ChosenForYouData loadDataFromNetwork() throws Exception {
        List<String> response = RetrofitFactory.getInstance().getApi().services().message;
        ChosenForYouData chosenForYouData = App.getUser().getChosenForYouData();
        chosenForYouData.setServices(response);
        return chosenForYouData;
    }
}
