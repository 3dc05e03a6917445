/*
 * Parses a form-validation error body nested as error, then error_description, then form field
 * name, then validator key, then message, for example
 * {"error":{"error_description":{"email":{"isEmpty":"Required"}}}}. Error holds the field table.
 * FieldName has one ErrorType per form field plus a plain roleEscalation string. ErrorType has one
 * message string per validator key. Any field or key absent from the body stays null. getFieldMap
 * and getErrorTypeMap turn those two levels back into maps keyed by the JSON names, so a caller
 * can walk from field name to validator key without naming each field.
 */
package com.fenraro.fenraro.data.models.error;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FormErrorResponse implements Serializable {

    /**
     * Unlike ErrorResponse, error here is an object rather than a string, so Gson cannot read a
     * body whose error is plain text into this class.
     */
    @SerializedName("error")
    public Error error;

    /**
     * Middle level of the nesting; only its error_description object is read.
     */
    public class Error {

        /**
         * Same JSON key as ErrorResponse.errorDescription, but here it holds the per-field object
         * instead of text.
         */
        @SerializedName("error_description")
        public FieldName fieldName;

    }

    /**
     * Declared on the outer class and used by the annotation on roleEscalation, so the JSON key is
     * spelled in one place.
     */
    public static final String KEY_ROLE_ESCALATION = "roleEscalation";

    @SuppressWarnings("unused")
    public class FieldName implements Serializable {

        @SerializedName("already_client")
        public ErrorType alreadyClient;
        @SerializedName("id_buyer_type")
        public ErrorType idBuyerType;
        @SerializedName("buyer_type")
        public ErrorType buyerType;
        @SerializedName("wholesaler_name")
        public ErrorType wholesalerName;
        @SerializedName("email")
        public ErrorType email;
        @SerializedName("password")
        public ErrorType password;
        @SerializedName("id_country")
        public ErrorType country;
        @SerializedName("company")
        public ErrorType company;
        @SerializedName("vat")
        public ErrorType vat;
        @SerializedName("city")
        public ErrorType city;
        @SerializedName("zip_code")
        public ErrorType zipcode;
        @SerializedName("firstname")
        public ErrorType firstname;
        @SerializedName("lastname")
        public ErrorType lastname;
        @SerializedName("phone")
        public ErrorType phone;
        @SerializedName("default_lang")
        public ErrorType defaultLang;
        @SerializedName("answer_1")
        public ErrorType answer1;
        @SerializedName("answer_2")
        public ErrorType answer2;
        @SerializedName("answer_3")
        public ErrorType answer3;
        @SerializedName("answer_4")
        public ErrorType answer4;
        @SerializedName("answer_5")
        public ErrorType answer5;
        @SerializedName("answer_6")
        public ErrorType answer6;
        @SerializedName("answer_7")
        public ErrorType answer7;
        @SerializedName("answer_8")
        public ErrorType answer8;
        @SerializedName("answer_9")
        public ErrorType answer9;
        @SerializedName("answer_10")
        public ErrorType answer10;
        /**
         * A plain string rather than an ErrorType, so it is not among the values getFieldMap
         * collects.
         */
        @SerializedName(KEY_ROLE_ESCALATION)
        public String roleEscalation;

        /**
         * Builds a new HashMap on each call, keyed by the same JSON names the annotations use, so
         * a key here matches the field's key in the response body. Fields the server did not
         * report map to null. For example, a body that reports only email gives email mapped to
         * its ErrorType and every other key mapped to null, so a caller walking the entries must
         * skip the null values.
         */
        public Map<String, ErrorType> getFieldMap() {

            Map<String, ErrorType> errorTypeMap = new HashMap<>();

            errorTypeMap.put("already_client", alreadyClient);
            errorTypeMap.put("id_buyer_type", idBuyerType);
            errorTypeMap.put("wholesaler_name", wholesalerName);
            errorTypeMap.put("email", email);
            errorTypeMap.put("password", password);
            errorTypeMap.put("id_country", country);
            errorTypeMap.put("company", company);
            errorTypeMap.put("vat", vat);
            errorTypeMap.put("city", city);
            errorTypeMap.put("zip_code", zipcode);
            errorTypeMap.put("firstname", firstname);
            errorTypeMap.put("lastname", lastname);
            errorTypeMap.put("phone", phone);
            errorTypeMap.put("default_lang", defaultLang);
            errorTypeMap.put("answer_1", answer1);
            errorTypeMap.put("answer_2", answer2);
            errorTypeMap.put("answer_3", answer3);
            errorTypeMap.put("answer_4", answer4);
            errorTypeMap.put("answer_5", answer5);
            errorTypeMap.put("answer_6", answer6);
            errorTypeMap.put("answer_7", answer7);
            errorTypeMap.put("answer_8", answer8);
            errorTypeMap.put("answer_9", answer9);
            errorTypeMap.put("answer_10", answer10);

            return errorTypeMap;

        }

    }

    /**
     * For a given field, only the validators that failed carry a message; the other fields stay
     * null.
     */
    @SuppressWarnings("unused")
    public class ErrorType implements Serializable {

        public static final String NO_RECORD_FOUND = "noRecordFound";
        public static final String NOT_IN_ARRAY = "notInArray";
        public static final String IS_EMPTY = "isEmpty";
        public static final String NO_EMPTY = "noEmpty";
        public static final String RECORD_FOUND = "recordFound";
        public static final String NO_ROLE = "noRole";
        public static final String STRING_LENGTH_INVALID = "stringLengthInvalid";
        public static final String STRING_LENGTH_TOO_LONG = "stringLengthTooLong";
        public static final String STRING_LENGTH_TOO_SHORT = "stringLengthTooShort";
        public static final String EMAIL_ADDRESS_INVALID = "emailAddressInvalid";
        public static final String EMAIL_ADDRESS_INVALID_FORMAT = "emailAddressInvalidFormat";
        public static final String EMAIL_ADDRESS_INVALID_HOSTNAME = "emailAddressInvalidHostname";
        public static final String EMAIL_ADDRESS_INVALID_MX_RECORD = "emailAddressInvalidMxRecord";
        public static final String EMAIL_ADDRESS_INVALID_SEGMENT = "emailAddressInvalidSegment";
        public static final String EMAIL_ADDRESS_DOT_ATOM = "emailAddressDotAtom";
        public static final String EMAIL_ADDRESS_QUOTED_STRING = "emailAddressQuotedString";
        public static final String EMAIL_ADDRESS_INVALID_LOCAL_PART = "emailAddressInvalidLocalPart";
        public static final String EMAIL_ADDRESS_LENGTH_EXCEEDED = "emailAddressLengthExceeded";

        @SerializedName(NO_RECORD_FOUND)
        public String noRecordFound;
        @SerializedName(NOT_IN_ARRAY)
        public String notInArray;
        @SerializedName(IS_EMPTY)
        public String isEmpty;
        @SerializedName(NO_EMPTY)
        public String noEmpty;
        @SerializedName(RECORD_FOUND)
        public String recordFound;
        @SerializedName(NO_ROLE)
        public String noRole;
        @SerializedName(STRING_LENGTH_INVALID)
        public String stringLengthInvalid;
        @SerializedName(STRING_LENGTH_TOO_LONG)
        public String stringLengthTooLong;
        @SerializedName(STRING_LENGTH_TOO_SHORT)
        public String stringLengthTooShort;
        @SerializedName(EMAIL_ADDRESS_INVALID)
        public String emailAddressInvalid;
        @SerializedName(EMAIL_ADDRESS_INVALID_FORMAT)
        public String emailAddressInvalidFormat;
        @SerializedName(EMAIL_ADDRESS_INVALID_HOSTNAME)
        public String emailAddressInvalidHostname;
        @SerializedName(EMAIL_ADDRESS_INVALID_MX_RECORD)
        public String emailAddressInvalidMxRecord;
        @SerializedName(EMAIL_ADDRESS_INVALID_SEGMENT)
        public String emailAddressInvalidSegment;
        @SerializedName(EMAIL_ADDRESS_DOT_ATOM)
        public String emailAddressDotAtom;
        @SerializedName(EMAIL_ADDRESS_QUOTED_STRING)
        public String emailAddressQuotedString;
        @SerializedName(EMAIL_ADDRESS_INVALID_LOCAL_PART)
        public String emailAddressInvalidLocalPart;
        @SerializedName(EMAIL_ADDRESS_LENGTH_EXCEEDED)
        public String emailAddressLengthExceeded;

        /**
         * Returns a new map from each of the 18 validator keys to its message. For instance, a
         * field body {"isEmpty":"Required"} gives IS_EMPTY mapped to "Required" and the other 17
         * keys mapped to null, so code that shows messages must filter out the nulls.
         */
        public Map<String, String> getErrorTypeMap() {

            Map<String, String> errorTypeMap = new HashMap<>();

            errorTypeMap.put(NO_RECORD_FOUND, noRecordFound);
            errorTypeMap.put(NOT_IN_ARRAY, notInArray);
            errorTypeMap.put(IS_EMPTY, isEmpty);
            errorTypeMap.put(NO_EMPTY, noEmpty);
            errorTypeMap.put(RECORD_FOUND, recordFound);
            errorTypeMap.put(NO_ROLE, noRole);
            errorTypeMap.put(STRING_LENGTH_INVALID, stringLengthInvalid);
            errorTypeMap.put(STRING_LENGTH_TOO_LONG, stringLengthTooLong);
            errorTypeMap.put(STRING_LENGTH_TOO_SHORT, stringLengthTooShort);
            errorTypeMap.put(EMAIL_ADDRESS_INVALID, emailAddressInvalid);
            errorTypeMap.put(EMAIL_ADDRESS_INVALID_FORMAT, emailAddressInvalidFormat);
            errorTypeMap.put(EMAIL_ADDRESS_INVALID_HOSTNAME, emailAddressInvalidHostname);
            errorTypeMap.put(EMAIL_ADDRESS_INVALID_MX_RECORD, emailAddressInvalidMxRecord);
            errorTypeMap.put(EMAIL_ADDRESS_INVALID_SEGMENT, emailAddressInvalidSegment);
            errorTypeMap.put(EMAIL_ADDRESS_DOT_ATOM, emailAddressDotAtom);
            errorTypeMap.put(EMAIL_ADDRESS_QUOTED_STRING, emailAddressQuotedString);
            errorTypeMap.put(EMAIL_ADDRESS_INVALID_LOCAL_PART, emailAddressInvalidLocalPart);
            errorTypeMap.put(EMAIL_ADDRESS_LENGTH_EXCEEDED, emailAddressLengthExceeded);

            return errorTypeMap;

        }

    }

}
