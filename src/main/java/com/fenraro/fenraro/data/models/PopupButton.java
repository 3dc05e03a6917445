/*
 * Gson-mapped popup button holding a numeric id read from id_popup_buttons and its label text.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class PopupButton extends BaseModel {

    @SerializedName("id_popup_buttons")
    public int id;
    @SerializedName("text")
    public String text;

}
