/*
 * Gson-mapped pair of popup image strings, one for tablets and one for smartphones.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class PopupImages extends BaseModel {

    @SerializedName("tablet")
    public String tablet;
    @SerializedName("smartphone")
    public String smartphone;

}
