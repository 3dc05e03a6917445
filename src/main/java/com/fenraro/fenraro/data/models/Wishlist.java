/*
 * Gson-mapped wishlist with its owner, name, timestamps, product count and four boolean flags for
 * which kinds of download are enabled.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Wishlist model
 */

public class Wishlist extends BaseModel {

    @SerializedName("id_wishlist")
    public String idWishlist;
    @SerializedName("id_customer")
    public String idCustomer;
    @SerializedName("name")
    public String name;
    @SerializedName("datasheets_enabled")
    public boolean enableDownloadDatasheets;
    @SerializedName("images_enabled")
    public boolean enableDownloadImages;
    @SerializedName("flyers_enabled")
    public boolean enableDownloadFlyers;
    @SerializedName("preparations_enabled")
    public boolean enableDownloadPreparations;
    @SerializedName("date_add")
    public String dateAdd;
    @SerializedName("date_upd")
    public String dateUpd;
    /**
     * Boxed Integer, so a missing products_count stays null rather than 0.
     */
    @SerializedName("products_count")
    public Integer productsCount;

    /**
     * Not annotated, so Gson fills it only from a JSON key named checked; otherwise it stays
     * false.
     */
    public boolean checked;

}
