/*
 * Gson model of one value of a feature, plus client-side fields marked ExcludeSerialization for
 * checked, hidden and weight state and a weight range.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.fenraro.fenraro.data.retrofit.ExcludeSerialization;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureValue extends BaseModel {

    @SerializedName("id_lang")
    public String idLang;

    @SerializedName("id_feature_value")
    public String idFeatureValue;

    @SerializedName("id_feature")
    public String idFeature;

    @SerializedName("position")
    public String position;

    @SerializedName("value")
    public String value;

    @SerializedName("relationship")
    public List<RelationshipsFeatureValue> relationship;

    /**
     * Defaults to false, so a freshly parsed value is unchecked.
     */
    @ExcludeSerialization
    public boolean isChecked;

    @ExcludeSerialization
    public boolean isHidden = false;

    @ExcludeSerialization
    public boolean isWeight;

    /**
     * The range bounds start as empty strings rather than null, so string methods can be called on
     * them safely before any range is set.
     */
    @ExcludeSerialization
    public String weightFrom = "";

    @ExcludeSerialization
    public String weightTo = "";

}
