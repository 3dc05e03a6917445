/*
 * Holds one form field's state (id, type, label, current value, required flag, input type,
 * editability) and reports value changes to observers through java.util.Observable. It is built
 * either from explicit arguments or from a QuestionData, and in the second case each new value is
 * also written back into that QuestionData. isValid combines an email format check with a
 * required, non-blank check.
 */
package com.fenraro.fenraro.ui.components.form.view;

import android.text.InputType;

import com.fenraro.fenraro.data.wrapper.QuestionData;

import java.util.Observable;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.EmailValidator;

public class FormElement extends Observable {

    /**
     * isValid compares with ==, so only this exact flag combination triggers email validation, and
     * any extra flag skips it.
     */
    public static final int emailInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

    public static final int passwordInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    public enum Type {
        SINGLE_CHOICE, TEXT, LABEL, CHECKBOX, TEXT_AREA, QUESTION_LIST, SUBMIT
    }

    protected String id;

    protected Type type;
    protected String label;
    protected String selectedValue;
    protected boolean required;
    protected int inputType;
    protected boolean editable;
    protected QuestionData questionData;

    /**
     * Constructor
     */
    public FormElement(String id, Type pType, String label, String value, boolean required, int inputType, boolean editable) {
        super();
        this.id = id;

        this.type = pType;
        this.label = label;
        this.selectedValue = value;
        this.required = required;
        this.inputType = inputType;
        this.editable = editable;
    }

    public FormElement(QuestionData questionData, Type pType) {
        super();
        this.id = questionData.mQuestion.idProfilingCategory;

        this.type = pType;
        this.label = questionData.mQuestion.name;
        this.selectedValue = questionData.getAnswerValue();
        // Required only when mQuestion.required is exactly 1; a value of 0 or 2 makes the field
        // optional.
        this.required = questionData.mQuestion.required == 1;
        this.inputType = InputType.TYPE_CLASS_TEXT;
        this.questionData = questionData;
        this.editable = true;
    }

    /**
     * Element id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * Element type
     *
     * @return {@link Type}
     */
    public Type getType() {
        return type;
    }

    /**
     * Return whether the data of the element is valid
     *
     * @return valid
     */
    public boolean isValid() {
        // Email type
        if (inputType == emailInputType && !isEmailValid(selectedValue)) {
            return false;
        }

        // Required
        if (isRequired() && StringUtils.isEmpty(selectedValue.trim())) {
            return false;
        }

        return true;
    }

    /**
     * @return required
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return value selected
     */
    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * Set the selected value. Also notify all observers.
     *
     * @param selectedValue the selectedValue to set
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        // Elements built with the explicit constructor have no questionData, so only the field is
        // updated.
        if (questionData != null) {
            this.questionData.setAnswerValue(selectedValue);
        }

        // Observable skips notifyObservers unless setChanged was called first; observers receive
        // the new value string as the argument.
        setChanged();
        notifyObservers(selectedValue);
    }

    public int getInputType() {
        return inputType;
    }

    public boolean isEditable() {
        return editable;
    }

    public QuestionData getQuestionData() {
        return questionData;
    }

    private boolean isEmailValid(String value) {
        if (value != null && !"".equals(value)) {
            // The trimmed copy is used only for the check, and the stored value keeps its spaces.
            value = value.trim();
            return EmailValidator.getInstance().isValid(value);
        }

        return false;
    }

}
