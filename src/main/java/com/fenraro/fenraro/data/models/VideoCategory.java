/*
 * Gson-mapped video category pairing the id from id_category with its display name.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class VideoCategory extends BaseModel {

    @SerializedName("id_category")
    public String id;
    @SerializedName("category")
    public String category;

}
