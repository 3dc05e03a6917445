/*
 * Carries a popup id and a popup button id under the JSON names id_popup and id_popup_button; the
 * constructor sets both directly from the two ids.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class PopupSubmit extends BaseModel {

    @SerializedName("id_popup")
    public int idPopup;
    @SerializedName("id_popup_button")
    public int idPopupButton;

    public PopupSubmit(int idPopup, int idPopupButton) {
        this.idPopup = idPopup;
        this.idPopupButton = idPopupButton;
    }

}
