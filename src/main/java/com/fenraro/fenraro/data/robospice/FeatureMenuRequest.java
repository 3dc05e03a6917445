/*
 * Builds the feature menu from up to three API calls: when the user's permissions allow it, the
 * channel feature and its values are fetched and combined into one Feature, then the feature
 * categories are always fetched; both go into one FeatureMenu.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.Feature;
import com.fenraro.fenraro.data.models.FeatureMenu;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.List;

public class FeatureMenuRequest extends BaseRequest<FeatureMenu> {

    public FeatureMenuRequest() {
        super(FeatureMenu.class);
    }

    @Override
    public FeatureMenu loadDataFromNetwork() throws Exception {
        // Stays null when the permission is missing or either channel list comes back empty.
        Feature chosenForYou = null;
        ApiResponse<List<FeatureValue>> channelsValues;

        // The channel feature calls are skipped entirely without this permission, saving two network
        // calls.
        if (App.getUser().getPermissions().isChosenForYouProfAvailable()) {
            ApiResponse<List<Feature>> channelApiResponse = RetrofitFactory.getInstance().getApi().features(Feature.CANALE);
            channelsValues = RetrofitFactory.getInstance().getApi().featuresValuesByFeatures(Feature.CANALE);

            if (!channelApiResponse.message.isEmpty() && !channelsValues.message.isEmpty()) {
                // Only the first channel feature is used, and its value list is replaced by the
                // values fetched in the second call.
                chosenForYou = channelApiResponse.message.get(0);
                chosenForYou.featureValueList = channelsValues.message;
            }
        }

        ApiResponse<List<FeatureValue>> featuresApiResponse = RetrofitFactory.getInstance().getApi().featuresCategories();

        return new FeatureMenu(chosenForYou, featuresApiResponse.message);
    }
}
