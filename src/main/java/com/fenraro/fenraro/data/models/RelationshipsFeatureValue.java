/*
 * Gson-mapped wrapper holding a single feature id read from id_feature.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class RelationshipsFeatureValue extends BaseModel {

    @SerializedName("id_feature")
    public String idFeature;

}
