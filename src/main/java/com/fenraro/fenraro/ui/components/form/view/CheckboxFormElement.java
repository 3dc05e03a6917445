package com.fenraro.fenraro.ui.components.form.view;

import android.text.InputType;

public class CheckboxFormElement extends FormElement {

    private boolean mChecked;

    public CheckboxFormElement(String id, Type type, String label, boolean checked, String value, boolean required) {
        // A plain text input type, so the email check in the base validation never applies here.
        super(id, type, label, value, required, InputType.TYPE_CLASS_TEXT, true);

        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;

        // setChanged must precede notifyObservers, otherwise Observable skips the notification.
        setChanged();
        notifyObservers(checked);
    }

    @Override
    public boolean isValid() {
        // Required
        if (isRequired()) {
            return mChecked;
        }

        return true;
    }

}
