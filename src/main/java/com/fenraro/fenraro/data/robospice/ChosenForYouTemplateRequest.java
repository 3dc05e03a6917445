/*
 * Fetches the templates from the API and stores them on the ChosenForYouData held by the current
 * user, then returns that same object, so the services set on it by ChosenForYouServicesRequest
 * stay next to the templates in one result.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.ChosenForYouData;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.List;

public class ChosenForYouTemplateRequest extends BaseRequest<ChosenForYouData> {

    public ChosenForYouTemplateRequest() {
        super(ChosenForYouData.class);
    }

    @Override
    public ChosenForYouData loadDataFromNetwork() throws Exception {
        List<Template> response = RetrofitFactory.getInstance().getApi().templates().message;
        ChosenForYouData chosenForYouData = App.getUser().getChosenForYouData();
        chosenForYouData.setTemplates(response);
        return chosenForYouData;
    }
}
