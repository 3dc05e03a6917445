/*
 * Model of a contact question linked to an email by idEmail, with country and language ids. Gson
 * reads and writes it through the annotated private fields, and code elsewhere reaches them
 * through getters and setters.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailQuestion extends BaseModel {

    /**
     * Expose only changes anything when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise these fields are handled as if it were
     * absent.
     */
    @Expose
    @SerializedName("id_question")
    private String idQuestion;

    @Expose
    @SerializedName("id_email")
    private String idEmail;

    @Expose
    @SerializedName("id_country")
    private String idCountry;

    @Expose
    @SerializedName("id_lang")
    private String idLang;

    @Expose
    @SerializedName("question")
    private String question;


    /**
     * Leaves every field null until set.
     */
    public EmailQuestion() {
    }

    /**
     * Sets all five fields in the given order; the two adjacent id arguments are both strings, so
     * swapped arguments are not caught at compile time.
     */
    public EmailQuestion(String idQuestion, String idEmail, String idCountry, String idLang, String question) {
        this.idQuestion = idQuestion;
        this.idEmail = idEmail;
        this.idCountry = idCountry;
        this.idLang = idLang;
        this.question = question;
    }

    public String getIdQuestion() {
        return idQuestion;
    }

    public void setIdQuestion(String idQuestion) {
        this.idQuestion = idQuestion;
    }

    public String getIdEmail() {
        return idEmail;
    }

    public void setIdEmail(String idEmail) {
        this.idEmail = idEmail;
    }

    public String getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(String idCountry) {
        this.idCountry = idCountry;
    }

    public String getIdLang() {
        return idLang;
    }

    public void setIdLang(String idLang) {
        this.idLang = idLang;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public String toString() {
        // Returns the question text when the object is shown as text.
        return question;
    }
}
