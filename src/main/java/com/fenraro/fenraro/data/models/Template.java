/*
 * Describes a printable template parsed by Gson, with its type, text length limits, sections and
 * logos, and builds preview image URLs. Both URL methods join the environment endpoint with the
 * device language captured once when the class loads, so a later locale change is not reflected in
 * the URLs.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

/**
 * Template model.
 */

public class Template extends BaseModel {

    /**
     * Known values for the type field; getEmptyImageUrl(String) inserts the type verbatim into the
     * preview path.
     */
    public static final String TYPE_POSTER = "poster";
    public static final String TYPE_FLYER = "flyer";
    public static final String TYPE_MENU = "menu";
    public static final String TYPE_HANDBOOK = "handbook";
    public static final String TYPE_SEGNAGUSTO = "segnagusto";
    public static final String TYPE_CATALOG = "minicatalog";

    @SerializedName("id_template")
    public String idTemplate;
    @SerializedName("id_country")
    public String idCountry;
    @SerializedName("id_lang")
    public String idLang;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("background")
    public Integer background;
    @SerializedName("num_max")
    public String numMax;
    @SerializedName("num_max2")
    public String numMax2;
    @SerializedName("max_subtitle")
    public String maxSubtitle;
    @SerializedName("max_title")
    public String maxTitle;
    @SerializedName("max_name")
    public String maxName;
    @SerializedName("max_surname")
    public String maxSurname;
    @SerializedName("max_company")
    public String maxCompany;
    @SerializedName("max_phone")
    public String maxPhone;
    @SerializedName("max_email")
    public String maxEmail;
    @SerializedName("section1")
    public String section1;
    @SerializedName("section2")
    public String section2;
    @SerializedName("logos")
    public List<Logo> logos;

    /**
     * Read once at class initialisation from the JVM default locale, for example "it" for an
     * Italian device.
     */
    private static final String phoneLang = Locale.getDefault().getLanguage();

    /**
     * On a phone a template with code "abc" and language "en" gives endpoint +
     * /images/pdf/en/250/abc.png; tablets use 400 in place of 250.
     */
    public String getImageUrl(boolean tablet) {
        String size;
        if (tablet) {
            size = "400";
        } else {
            size = "250";
        }
        return App.getEnvironment().getEndpoint()
                + "/images/pdf/" + phoneLang + "/" + size + "/" + code + ".png";
    }

    public String getEmptyImageUrl() {
        return getEmptyImageUrl(type);
    }

    /**
     * Static so a placeholder preview can be fetched from a type alone: TYPE_FLYER with an English
     * locale gives endpoint + /images/preview/en/flyer.png.
     */
    public static String getEmptyImageUrl(String type) {
        return App.getEnvironment().getEndpoint()
                + "/images/preview/" + phoneLang + "/" + type + ".png";
    }

}
