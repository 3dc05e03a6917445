/*
 * Describes one product image parsed by Gson and builds its download URL from the environment
 * endpoint. Callers choose the device size and a resolution suffix, normally one of the two
 * constants here, which News also reuses.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * A product image.
 */

public class ProductImage extends BaseModel {

    public static final String RESOLUTION_3X = "@3x";
    public static final String RESOLUTION_2X = "@2x";

    @SerializedName("id_image")
    public String idImage;
    @SerializedName("id_product")
    public String idProduct;
    @SerializedName("id_country")
    public String idCountry;
    @SerializedName("id_lang")
    public String idLang;
    @SerializedName("type")
    public String type;
    @SerializedName("brand")
    public String brand;

    public String getImageUrl(boolean tablet, String resolution) {
        String size = tablet ? "tablet" : "smartphone";
        return App.getEnvironment().getEndpoint()
                + "/images/" + type + "/" + idProduct + "/" + idCountry + "/" + idLang
                + "/" + idImage + "-" + size + resolution + ".png";
    }

}
