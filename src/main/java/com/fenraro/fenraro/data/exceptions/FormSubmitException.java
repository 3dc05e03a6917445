/*
 * Builds an HTML error message by matching each errored field key from a FormErrorResponse against
 * the ids of a form's visible elements, and printing that element's label with the error text. The
 * multi-step overload joins the single-form results. Both overloads share genericErrorMessage,
 * which the single-form pass fills so it can stand in when no field matched.
 */
package com.fenraro.fenraro.data.exceptions;

import android.text.TextUtils;

import com.fenraro.fenraro.data.models.error.FormErrorResponse;
import com.fenraro.fenraro.ui.components.form.Form;
import com.fenraro.fenraro.ui.components.form.MultipleStepForm;
import com.fenraro.fenraro.ui.components.form.view.FormElement;

import java.util.Map;

public class FormSubmitException extends RuntimeException {

    public FormErrorResponse mFormErrorResponse;
    /**
     * Stays empty until getHtmlErrorMessage(Form) meets a non-empty error, then keeps that first
     * one for the life of this exception.
     */
    private String genericErrorMessage = "";

    public FormSubmitException(FormErrorResponse error, Exception e) {
        super(e);
        this.mFormErrorResponse = error;
    }

    public String getHtmlErrorMessage(MultipleStepForm multipleStepForm) {
        StringBuilder htmlErrorMessage = new StringBuilder();
        for (Form form : multipleStepForm.getFormList()) {
            htmlErrorMessage.append(getHtmlErrorMessage(form));
        }
        // The fallback can only be read after the per-form calls have run, because they are what
        // set it; with no errors at all it is still empty.
        return (htmlErrorMessage.length() == 0) ? genericErrorMessage : htmlErrorMessage.toString();
    }

    public String getHtmlErrorMessage(Form form) {
        StringBuilder htmlErrorMessage = new StringBuilder();

        for (Map.Entry<String, FormErrorResponse.ErrorType> errorFieldEntry : mFormErrorResponse.error.fieldName.getFieldMap().entrySet()) {
            if (errorFieldEntry.getValue() == null) continue;
            for (Map.Entry<String, String> errorTypeEntry : errorFieldEntry.getValue().getErrorTypeMap().entrySet()) {
                if (!TextUtils.isEmpty(errorTypeEntry.getValue())) {
                    for (FormElement formElement : form.getFormVisibleElementList()) {
                        if (formElement.getId().equals(errorFieldEntry.getKey())) {
                            htmlErrorMessage.append(formatError(formElement.getLabel(), errorTypeEntry.getValue()));
                            break;
                        }
                    }
                    // Recorded even when no visible element matched the field, which is what lets
                    // the fallback cover errors on hidden or absent fields.
                    if (genericErrorMessage.isEmpty()) {
                        genericErrorMessage = errorTypeEntry.getValue();
                    }

                }
            }
        }
        return htmlErrorMessage.toString();
    }

    private String formatError(String fieldName, String errorMsg) {
        // For label Email and error invalid this gives <b>Email</b>: invalid.<br />.
        return "<b>" + fieldName + "</b>: " + errorMsg + ".<br />";
    }
}
