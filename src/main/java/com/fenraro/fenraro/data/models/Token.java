package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 token returned by /oauth/auth/token; persisted as JSON by PreferenceUtils.
 */
public class Token extends BaseModel {

    @SerializedName("access_token")
    public String accessToken;
    /**
     * The stored JSON uses these same names, so a renamed field still reads back.
     */
    @SerializedName("token_type")
    public String tokenType;
    /**
     * Lifetime in seconds as sent by the server, not an absolute expiry time. It is 0 when absent.
     */
    @SerializedName("expires_in")
    public long expiresIn;
    @SerializedName("refresh_token")
    public String refreshToken;

}
