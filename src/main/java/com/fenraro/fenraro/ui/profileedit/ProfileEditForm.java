/*
 * Bundles both profile edit steps, built from one shared ProfileEditData, so the two fragments
 * fill and submit a single multi-step form.
 */
package com.fenraro.fenraro.ui.profileedit;

import com.fenraro.fenraro.data.wrapper.ProfileEditData;
import com.fenraro.fenraro.ui.components.form.MultipleStepForm;

public class ProfileEditForm extends MultipleStepForm {
    public ProfileEditForm(ProfileEditData profileEditData) {
        addForm(new ProfileEditStep1Form(profileEditData));
        addForm(new ProfileEditStep2Form(profileEditData));
    }
}
