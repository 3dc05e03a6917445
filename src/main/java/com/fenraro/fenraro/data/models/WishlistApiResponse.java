/*
 * Extends the generic API response with a resource string read from the resource key.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class WishlistApiResponse<E> extends ApiResponse<E> {

    @SerializedName("resource")
    public String resource;

}
