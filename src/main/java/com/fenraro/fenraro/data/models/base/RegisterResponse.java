/*
 * Registration reply: a String message plus a resource string read from the JSON resource key.
 */
package com.fenraro.fenraro.data.models.base;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends ApiResponse<String> {

    @SerializedName("resource")
    private String resource;

}
