package com.fenraro.fenraro.ui.components.form.view;

public class CheckboxFormElement extends FormElement {

    private boolean mChecked;

    public CheckboxFormElement(String id, Type type, String label, boolean checked, String value, boolean required) {
        // Input type 1 equals InputType.TYPE_CLASS_TEXT, so the email check in the base validation
        // never applies here.
        super(id, type, label, value, required, 1, true);

        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean b) {
        mChecked = b;

        // setChanged must precede notifyObservers, otherwise Observable skips the notification.
        setChanged();
        notifyObservers(b);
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
