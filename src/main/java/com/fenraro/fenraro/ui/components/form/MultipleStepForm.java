package com.fenraro.fenraro.ui.components.form;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form split into steps, each step a {@link Form}; the params of all steps are sent together.
 */
public abstract class MultipleStepForm {

    private List<Form> formList = new ArrayList<>();

    /**
     * Steps are numbered in the order they are added, starting at 1.
     */
    protected void addForm(Form form) {
        formList.add(form);
    }

    /**
     * @param step 1-based step number
     */
    public Form getForm(int step) {
        // step 1 is the first added form. 0 or a number above the step count throws
        // IndexOutOfBoundsException.
        return formList.get(step - 1);
    }

    public List<Form> getFormList() {
        // The live list: changes to it change the form's steps.
        return formList;
    }

    /**
     * A new map with the params of every step, in step order.
     */
    public Map<String, String> getFormParams() {
        Map<String, String> formParams = new LinkedHashMap<>();
        for (Form form : formList) {
            // A key repeated in a later step overwrites the earlier value but keeps its first
            // position in the map.
            formParams.putAll(form.getFormParams());
        }
        return formParams;
    }
}
