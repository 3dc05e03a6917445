/*
 * Generic response envelope whose JSON message field holds the call's payload of type E.
 */
package com.fenraro.fenraro.data.models.base;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<E> {

    @SerializedName("message")
    public E message;

}
