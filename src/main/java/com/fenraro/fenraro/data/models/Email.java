/*
 * Model of a contact email entry with its language, description, section and vorder. Gson reads it
 * from JSON into private fields that are reached through plain getters and setters.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Email extends BaseModel {

    /**
     * Gson sets these private fields by reflection from the annotated keys, so renaming a Java
     * field is harmless while changing the annotation is not.
     */
    @SerializedName("id_email")
    private String idEmail;

    @SerializedName("id_lang")
    private String idLang;

    @SerializedName("email")
    private String email;

    @SerializedName("description")
    private String description;

    @SerializedName("section")
    private String section;

    @SerializedName("vorder")
    private String vorder;

    /**
     * Values for the section field; nothing in this class checks that section holds one of them.
     */
    public final static String SECTION_CONTACT_US = "contactus";
    public final static String SECTION_COMMERCIAL = "commercial";
    public final static String SECTION_FEEDBACK = "feedback";

    /**
     * Builds an empty entry whose fields are all null until they are set.
     */
    public Email() {
    }

    /**
     * Sets every field except idEmail, which stays null until setIdEmail is called.
     */
    public Email(String idLang, String email, String description, String section, String vorder) {
        this.idLang = idLang;
        this.email = email;
        this.description = description;
        this.section = section;
        this.vorder = vorder;
    }

    public String getIdEmail() {
        return idEmail;
    }

    public void setIdEmail(String idEmail) {
        this.idEmail = idEmail;
    }

    public String getIdLang() {
        return idLang;
    }

    public void setIdLang(String idLang) {
        this.idLang = idLang;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getVorder() {
        return vorder;
    }

    public void setVorder(String vorder) {
        this.vorder = vorder;
    }

    @Override
    public String toString() {
        // Returns the address itself when the entry is shown as text, and null if it was never
        // set.
        return email;
    }
}
