/*
 * Flat error body with an error code and description; RetrofitErrorHandler reads error to choose
 * which exception to throw.
 */
package com.fenraro.fenraro.data.models.error;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    @SerializedName("error")
    public String error;

    @SerializedName("error_description")
    public String errorDescription;

}
