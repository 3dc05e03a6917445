/*
 * Builds the second profile edit step from ProfileEditData: the loaded question list and question
 * tree, a privacy checkbox that starts checked, an opt-in checkbox, a required-fields note and a
 * save button. Existing answers are then prefilled from the account.
 */
package com.fenraro.fenraro.ui.profileedit;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.wrapper.ProfileEditData;
import com.fenraro.fenraro.data.wrapper.QuestionDataListUtils;
import com.fenraro.fenraro.ui.components.form.Form;

import java.util.Map;

public class ProfileEditStep2Form extends Form {
    public static final String TAG = ProfileEditStep2Form.class.getSimpleName();

    public static final String PRIVACY_LABEL_ID = "PRIVACY_LABEL_ID";
    public static final String PRIVACY_1_LABEL_ID = "PRIVACY_1_LABEL_ID";

    private ProfileEditData profileEditData;

    public ProfileEditStep2Form(ProfileEditData profileEditData) {
        super();

        this.profileEditData = profileEditData;
        addQuestionList(profileEditData.getQuestionDataList());
        this.questionTreeList = profileEditData.getQuestionTreeList();
        addCheckboxFormView("privacy", R.string.msg_disclosure_description, true, true);
        // Opt-in starts checked only when the account's optin is exactly the string "1"; any other
        // value, such as "0", leaves it unchecked.
        addCheckboxFormView("optin", R.string.msg_privacy_description, profileEditData.getAccount().optin.equals("1"), false);
        addLabelFormView(R.string.msg_required_fields);
        addSubmitFormView(R.string.save);

        QuestionDataListUtils.prefillData(profileEditData.getAccount(), profileEditData.getQuestionDataList());
    }

    @Override
    public Map<String, String> getFormParams() {
        Map<String, String> formParams = super.getFormParams();

        // As in step 1, the country helper gets the loaded country list.
        formParams = QuestionDataListUtils.replaceCountryValue(formParams, profileEditData.getCountryList());

        return formParams;
    }
}
