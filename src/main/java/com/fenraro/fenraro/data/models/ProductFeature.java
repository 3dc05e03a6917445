/*
 * Gson-mapped product feature pairing a feature id and feature value id with its display name and
 * value in one language, plus the id of its product.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class ProductFeature extends BaseModel {

    @SerializedName("id_feature")
    public String idFeature;
    @SerializedName("id_feature_value")
    public String idFeatureValue;
    @SerializedName("id_lang")
    public String idLang;
    @SerializedName("id_product")
    public String idProduct;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;

}
