/*
 * Holds one news item parsed by Gson and builds the URL of its image for the list or the details
 * screen. Both public getters delegate to getImageUrl, which picks the tablet or phone variant and
 * the resolution suffix from the app-wide tablet flag, then prefixes the current environment
 * endpoint.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class News extends BaseModel {

    @SerializedName("id_news")
    public String idNews;
    @SerializedName("id_country")
    public String idCountry;
    @SerializedName("id_lang")
    public String idLang;
    @SerializedName("title")
    public String title;
    @SerializedName("who")
    public String who;
    @SerializedName("link")
    public String link;
    @SerializedName("description")
    public String description;
    @SerializedName("date_add")
    public String dateAdd;
    @SerializedName("date_upd")
    public String dateUpd;
    @SerializedName("news_images_types")
    public List<String> newsImagesTypes;

    public String getListImageUrl() {
        return getImageUrl("list");
    }

    public String getDetailImageUrl() {
        return getImageUrl("details");
    }

    private String getImageUrl(String device) {
        String imageUrl = "";
        // An empty string comes back when news_images_types is null or empty; otherwise only its
        // non-emptiness matters, not which entries it holds.
        if (newsImagesTypes != null && !newsImagesTypes.isEmpty()) {
            boolean tablet = App.getInstance().isTablet();
            String deviceType = tablet ? "tablet" : "phone";
            String screen = "news-" + deviceType + "-" + device;
            String ratio = tablet ? ProductImage.RESOLUTION_3X : ProductImage.RESOLUTION_2X;

            imageUrl = App.getEnvironment().getEndpoint()
                    + "/images/news/" + idCountry
                    + "/" + idNews + "/" + idNews + "-" + screen + ratio + ".png";
        }
        return imageUrl;
    }
}
