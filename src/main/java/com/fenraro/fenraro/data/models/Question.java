/*
 * Gson-mapped profiling question with its category id, language, text, format and integer flags;
 * toString renders the text for display.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Question model
 */

public class Question extends BaseModel {

    public static final String FORMAT_TEXT = "text";
    public static final String FORMAT_SELECT = "select";

    @SerializedName("id_profiling_category")
    public String idProfilingCategory;
    @SerializedName("id_lang")
    public String id_lang;
    @SerializedName("name")
    public String name;
    @SerializedName("main")
    public int main;
    @SerializedName("format")
    public String format;
    @SerializedName("required")
    public int required;

    public boolean remote;

    @Override
    public String toString() {
        String question = name;
        // Appends a question mark only when missing and an asterisk when required is 1, so "Name"
        // with required 1 becomes "Name?*"; a null or empty name throws here.
        if (question.charAt(question.length() - 1) != '?') {
            question += "?";
        }
        if (required == 1) {
            question += "*";
        }
        return question;
    }
}
