/*
 * Gson-mapped popup with a numeric id, title, text, per-device images in PopupImages and a list of
 * PopupButton choices.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Popup extends BaseModel {

    @SerializedName("id_popup")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
    @SerializedName("images")
    public PopupImages images;
    @SerializedName("buttons")
    public List<PopupButton> buttons;

}
