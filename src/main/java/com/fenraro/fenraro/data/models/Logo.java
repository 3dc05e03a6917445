/*
 * Gson model of a labelled logo that builds its full image address from the app environment's
 * endpoint.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Logo extends BaseModel {

    @SerializedName("image")
    public String image;

    @SerializedName("label")
    public String label;

    public String getImageUrl() {
        // Plain concatenation with no separator, so the image path must carry any needed slash. A
        // null image appends the text null.
        return App.getEnvironment().getEndpoint() + image;
    }
}
