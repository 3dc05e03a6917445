/*
 * Gson model of a profiling answer, holding its category id, answer id, language id and display
 * name as strings.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Answer extends BaseModel {
    @SerializedName("id_profiling_categories")
    public String id_profiling_categories;

    @SerializedName("id_profiling_answer")
    public String id_profiling_answer;

    @SerializedName("id_lang")
    public String id_lang;

    @SerializedName("name")
    public String name;
}
