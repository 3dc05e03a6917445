/*
 * Loads every product feature and flags each one for the filter layout. A first pass collects the
 * ids of every feature that some feature value points to through its relationships. It looks those
 * ids up in the same list with App.getUser().getFeatureById and skips duplicates. A second pass
 * marks the collected features hidden and the one named "lbl_weigth" as the weight feature. The
 * features are flagged in place and copied, in their original order, into a new response.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.Feature;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.models.RelationshipsFeatureValue;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Request features of all the products to create the filters layout
 */
public class SearchFeaturesRequest extends BaseRequest<ApiResponse> {

    public SearchFeaturesRequest() {
        super(ApiResponse.class);
    }

    @Override
    public ApiResponse<List<Feature>> loadDataFromNetwork() throws Exception {
        //----Get list of features
        ApiResponse<List<Feature>> featuresResponse =
            RetrofitFactory.getInstance().getApi().features(null);

        //----Build FeatureValue data source
        List<String> hiddenFeaturesId = new ArrayList<>();
        for (Feature feature : featuresResponse.message) {
            for (FeatureValue value : feature.featureValueList) {

                //----Find hidden features
                for (RelationshipsFeatureValue relationship : value.relationship) {
                    // A relationship id that matches no feature in the list yields null and is
                    // skipped by the check below.
                    Feature innerFeature = App.getUser().getFeatureById(featuresResponse.message,
                        relationship.idFeature);
                    // The contains check keeps each id once; for example, two values that both
                    // relate to feature "7" add "7" a single time.
                    if (innerFeature != null && !hiddenFeaturesId.contains(innerFeature.idFeature)) {
                        hiddenFeaturesId.add(innerFeature.idFeature);
                    }
                }
            }
        }

        ApiResponse<List<Feature>> responseToSend = new ApiResponse<>();
        responseToSend.message = new ArrayList<>();

        //----Mark weight and hidden features
        for (Feature feature : featuresResponse.message) {

            //----Isolate weight feature
            if (feature.name.equals("lbl_weigth")) {
                feature.isWeight = true;
            }

            //----Hide features?
            if (hiddenFeaturesId.contains(feature.idFeature)) {
                feature.isHidden = true;
            }

            // Every feature is added, hidden ones included; hiding is only a flag for the layout.
            responseToSend.message.add(feature);
        }

        return responseToSend;
    }
}
