package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a country, with its active flag, name, id and ISO code all kept as strings.
 */
public class Country extends BaseModel {

    @SerializedName("active")
    public String active;

    @SerializedName("name")
    public String name;

    @SerializedName("id_country")
    public String id_country;

    @SerializedName("iso_code")
    public String iso_code;

    @Override
    public String toString() {
        // Gives the country name when the object is shown as text.
        return name;
    }
}
