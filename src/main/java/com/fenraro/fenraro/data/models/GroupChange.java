/*
 * Gson model holding a role id and a role_fake value, both as strings.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class GroupChange extends BaseModel {

    @SerializedName("role_fake")
    public String roleFake;

    @SerializedName("role_id")
    public String roleId;
}
