/*
 * Holds a customer account that Gson fills from the JSON keys in the SerializedName annotations,
 * and derives a Role and a Type from its role id. The static lookups map each known role id to a
 * Role and a Type. getRoleValues, getRoleCurrentValue and getRoleIdByRolePosition share one index
 * order, so a position picked from the list of role labels can be turned back into a role id. The
 * other helpers read the language, the registration state and the buyer type logo.
 */
package com.fenraro.fenraro.data.models;

import android.text.TextUtils;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Account extends BaseModel {

    public static final String BUYERTYPE_WHOLESALER = "wholesaler";
    public static final String BUYERTYPE_FENRARO = "fenraro";

    /**
     * These keys repeat the JSON names used in the SerializedName annotations below; profile has
     * no matching key.
     */
    public static final String KEY_FIRSTNAME = "firstname";
    public static final String KEY_LASTNAME = "lastname";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_VAT = "vat";
    public static final String KEY_CITY = "city";
    public static final String KEY_ZIPCODE = "zip_code";
    public static final String KEY_COUNTRY = "id_country";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_CUSTOMER_ID = "id_customer";
    public static final String KEY_OPTIN = "optin";
    public static final String KEY_PRIVACY = "privacy";
    public static final String KEY_ROLE_ID = "role_id";
    public static final String KEY_ID_BUYER_TYPE = "id_buyer_type";
    public static final String KEY_BUYER_TYPE_LOGO = "buyer_type_logo";
    public static final String KEY_BUYER_TYPE = "buyer_type";
    public static final String KEY_DATE_ADD = "date_add";
    public static final String KEY_DATE_UPD = "date_upd";
    public static final String KEY_ALREADY_CLIENT = "already_client";
    public static final String KEY_COMPLETED = "completed";
    public static final String KEY_DEFAULT_LANG = "default_lang";
    public static final String KEY_ENABLE_GDO = "enable_gdo";
    public static final String KEY_WHOLESALER_NAME = "wholesaler_name";

    @SerializedName("firstname")
    public String firstName;

    @SerializedName("lastname")
    public String lastName;

    @SerializedName("company")
    public String company;

    @SerializedName("already_client")
    public String alreadyClient;

    @SerializedName("buyer_type")
    public String buyerType;

    @SerializedName("buyer_type_logo")
    public String buyerTypeLogo;

    @SerializedName("city")
    public String city;

    /**
     * A boxed Double, so it stays null when the JSON lacks the key, while the int fields below
     * default to 0.
     */
    @SerializedName("completed")
    public Double completed;

    @SerializedName("date_add")
    public String dateAdd;

    @SerializedName("date_upd")
    public String dateUpd;

    @SerializedName("default_lang")
    public String defaultLang;

    @SerializedName("email")
    public String email;

    @SerializedName("enable_gdo")
    public int enableGdo;

    @SerializedName("id_buyer_type")
    public int idBuyerType;

    @SerializedName("id_country")
    public String idCountry;

    @SerializedName("id_customer")
    public String idCustomer;

    @SerializedName("optin")
    public String optin;

    @SerializedName("phone")
    public String phone;

    @SerializedName("privacy")
    public String privacy;

    @SerializedName("profile")
    public List<Profile> profile;

    @SerializedName("role_id")
    public String roleId;

    @SerializedName("vat")
    public String vat;

    @SerializedName("wholesaler_name")
    public String wholesalerName;

    @SerializedName("zip_code")
    public String zipCode;

    public Role getRole() {
        return getRoleByRoleId(roleId);
    }

    /**
     * Switching on a String throws NullPointerException when roleId is null; any other unlisted
     * id, including one with different case, gives UNKNOWN. Example: "rmmact" gives STANDARD.
     */
    public static Role getRoleByRoleId(String roleId) {
        switch (roleId) {
            case "guest":
                return Role.GUEST;
            case "dfdst":
            case "dfdsnt":
            case "rmmdst":
            case "rmmdsnt":
                return Role.AGENT;
            case "dfact":
            case "dfacnt":
            case "rmmact":
            case "rmmacnt":
                return Role.STANDARD;
            case "dffv":
                return Role.SUPERUSER;
            default:
                return Role.UNKNOWN;
        }
    }

    public Type getType() {
        return getTypeByRoleId(roleId);
    }

    /**
     * Same null rule as getRoleByRoleId. Guest counts as FENRARO type while its role is GUEST.
     */
    public static Type getTypeByRoleId(String roleId) {
        switch (roleId) {
            case "dfdst":
            case "dfdsnt":
            case "dfact":
            case "dfacnt":
                return Type.FENRARO;
            case "rmmdst":
            case "rmmdsnt":
            case "rmmact":
            case "rmmacnt":
                return Type.RMM;
            case "dffv":
                return Type.FENRARO_RMM;
            case "guest":
                return Type.FENRARO;
        }
        // Reached by any id the switch does not list, since the switch has no default branch.
        return Type.UNKNOWN;
    }

    public enum Role {
        SUPERUSER,
        AGENT,
        STANDARD,
        GUEST,
        UNKNOWN
    }

    public enum Type {
        FENRARO,
        RMM,
        FENRARO_RMM,
        UNKNOWN
    }

    /**
     * Compares defaultLang against "1" only, so every other language id gets the second address,
     * and a null defaultLang throws NullPointerException.
     */
    public String getFeedbackMail() {
        if (this.defaultLang.equals("1"))
            return "sales-it@vendor.example";
        else
            return "feedback@app.vendor.example";
    }

    /**
     * Indexes into getRoleValues: FENRARO_RMM to 2, RMM to 1, FENRARO and UNKNOWN to 0.
     */
    public String getRoleCurrentValue() {
        // getType throws NullPointerException on a null roleId, so this method does too.
        switch (getType()) {
            case FENRARO_RMM:
                return getRoleValues()[2];
            case RMM:
                return getRoleValues()[1];
            default:
            case FENRARO:
                return getRoleValues()[0];
        }
    }

    /**
     * Inverse of the index order in getRoleValues: 1 gives rmmdst, 2 gives dffv, and 0 or any
     * other number gives dfdst. Round trip: position 1 gives rmmdst, getTypeByRoleId maps that to
     * RMM, and getRoleCurrentValue then returns index 1, RMM.
     */
    public String getRoleIdByRolePosition(int pos) {
        switch (pos) {
            case 1:
                return "rmmdst";
            case 2:
                return "dffv";
            case 0:
            default:
                return "dfdst";
        }
    }

    /**
     * Builds a new array on each call. Its order must stay in step with the switches in
     * getRoleCurrentValue and getRoleIdByRolePosition.
     */
    public String[] getRoleValues() {
        return new String[]{

                "FENRARO",//dfdst
                "RMM",//rmmdst
                "FENRARO + RMM"//dffv
        };
    }

    public boolean isRegistrationLight() {
        // True only when alreadyClient is exactly "0" and buyerType is null or empty.
        // StringUtils.equals is null-safe, so a null alreadyClient gives false rather than
        // throwing.
        return StringUtils.equals(alreadyClient, "0") && StringUtils.isEmpty(buyerType);
    }

    public String getBuyerTypeImageUrl() {
        if (!TextUtils.isEmpty(buyerTypeLogo))
            return App.getEnvironment().getEndpoint() + buyerTypeLogo;
        return "";
    }
}
