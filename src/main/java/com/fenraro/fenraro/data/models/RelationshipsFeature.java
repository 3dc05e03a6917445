/*
 * Gson-mapped wrapper holding a single feature value id read from id_feature_value.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class RelationshipsFeature extends BaseModel {

    @SerializedName("id_feature_value")
    public String idFeatureValue;

}
