/*
 * Gson model of a product feature with its values and relationships, plus client-side state kept
 * in fields marked ExcludeSerialization. Those fields hold the visible subset of values, the ids
 * of the selected values, and expanded, hidden and weight flags. They start empty or false.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.fenraro.fenraro.data.retrofit.ExcludeSerialization;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Feature extends BaseModel {

    /**
     * Feature id constants are strings, like idFeature, so any comparison with them has to use
     * equals rather than ==.
     */
    public static final String CANALE = "2";
    public static final String ETA = "15";
    public static final String CONSUMATORE = "16";
    public static final String LINEA = "4";
    public static final String LINEA_PANE_PIZZA_FOCACCE = "13";
    public static final String LINEA_VIENNOSSERIE_PASTICCERIA = "12";
    public static final String OCCASIONE_DI_CONSUMO = "3";
    public static final String PANE = "8";
    public static final String PASTICCERIA = "6";
    public static final String PESO = "0";
    public static final String PIZZA_FOCACCIA = "7";
    public static final String POSIZIONAMENTO = "14";
    public static final String TECNOLOGIA = "10";
    public static final String VIENNOSSERIE = "5";
    public static final String FEATURES = "11";

    @SerializedName("id_lang")
    public String idLang;

    @SerializedName("id_feature")
    public String idFeature;

    @SerializedName("name")
    public String name;

    @SerializedName("position")
    public String position;

    @SerializedName("relationship")
    public List<RelationshipsFeature> relationship;

    @SerializedName("feature_value")
    public List<FeatureValue> featureValueList;

    /**
     * Starts empty, not filled from featureValueList, so getFeatureValueById finds nothing until
     * code fills this list.
     */
    @ExcludeSerialization
    public List<FeatureValue> visibleFeatureValueList = new ArrayList<>();

    /**
     * Holds value ids as strings, not FeatureValue objects.
     */
    @ExcludeSerialization
    public List<String> selectedFeatureValueList = new ArrayList<>();

    @ExcludeSerialization
    public boolean isExpanded = false;

    @ExcludeSerialization
    public boolean isHidden = false;

    @ExcludeSerialization
    public boolean isWeight;

    public FeatureValue getFeatureValueById(String idFeatureValue) {
        // Searches only the visible list, so a value that exists only in featureValueList gives
        // null, as does an unknown id.
        for (FeatureValue fv : visibleFeatureValueList) {
            if (fv.idFeatureValue.equals(idFeatureValue)) {
                return fv;
            }
        }
        return null;
    }
}
