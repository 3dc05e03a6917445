/*
 * Gson model of a buyer type. The JSON key id lands in id_buyer_type, and the wholesaler and
 * default flags are Boolean objects that stay null when absent.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class BuyerType extends BaseModel {

    @SerializedName("id")
    public String id_buyer_type;

    @SerializedName("name")
    public String name;

    @SerializedName("logo_image")
    public String logo_image;

    @SerializedName("id_country")
    public String id_country;

    @SerializedName("is_wholesaler")
    public Boolean is_wholesaler;

    @SerializedName("is_default")
    public Boolean is_default;

    @Override
    public String toString() {
        // Shows the buyer type by its name wherever the object is turned into text; a null name
        // gives null.
        return name;
    }
}
