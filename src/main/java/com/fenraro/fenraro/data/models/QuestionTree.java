/*
 * Gson-mapped link between a profiling category id and an answer id, with its position held as a
 * string.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class QuestionTree extends BaseModel {

    @SerializedName("id_profiling_category")
    public String id_profiling_category;
    @SerializedName("id_profiling_answer")
    public String id_profiling_answer;
    @SerializedName("position")
    public String position;

}
