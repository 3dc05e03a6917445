/*
 * Gson model of a country and language pairing, with a lookup that picks the entry for the device
 * language or else the default entry.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class CountryLang extends BaseModel {

    @SerializedName("id_country")
    public String idCountry;

    @SerializedName("id_lang")
    public String idLang;

    @SerializedName("active")
    public String active;

    @SerializedName("is_default")
    public String isDefault;

    @SerializedName("date_format_lite")
    public String dateFormatLite;

    @SerializedName("date_format_full")
    public String dateFormatFull;

    @SerializedName("name")
    public String name;

    @SerializedName("iso_code")
    public String isoCode;

    @SerializedName("language_code")
    public String languageCode;

    @SerializedName("id_country_lang")
    public String idCountryLang;

    /**
     * The default flag arrives as a string; only the exact value "1" counts, and null gives false.
     */
    public boolean isDefault() {
        return StringUtils.equals(isDefault, "1");
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Walks the whole list, so if several entries match the device language (for example "it" from
     * Locale.getDefault().getLanguage()), or several are flagged default, the last one wins. A
     * language match beats the default. When neither exists the result is null, and an empty list
     * also gives null.
     */
    public static CountryLang findCountryLang(List<CountryLang> countryLangList) {
        String languageCode = Locale.getDefault().getLanguage();
        CountryLang matchingCountryLang = null;
        CountryLang defaultCountryLang = null;
        for (CountryLang countryLang : countryLangList) {
            if (StringUtils.equals(countryLang.isoCode, languageCode)) {
                //country & language matches
                matchingCountryLang = countryLang;
            }
            if (countryLang.isDefault()) {
                defaultCountryLang = countryLang;
            }
        }
        return matchingCountryLang != null ? matchingCountryLang : defaultCountryLang;
    }
}
