/*
 * A required, editable element of type QUESTION_LIST with a fixed id, empty label and empty value.
 */
package com.fenraro.fenraro.ui.components.form.view;

import android.text.InputType;

public class QuestionListFormElement extends FormElement {

    public static final String ID = "question_list";

    public QuestionListFormElement() {
        super(ID, Type.QUESTION_LIST, "", "", true, InputType.TYPE_CLASS_TEXT, true);
    }
}
