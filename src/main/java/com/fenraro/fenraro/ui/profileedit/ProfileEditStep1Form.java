/*
 * Builds the first profile edit step: account, contact and address fields prefilled from the
 * account in ProfileEditData, a country choice and a next button. The country choice is filled
 * from the loaded country list, and getFormParams passes the collected values through a country
 * helper together with that same list.
 */
package com.fenraro.fenraro.ui.profileedit;

import android.text.InputType;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.wrapper.ProfileEditData;
import com.fenraro.fenraro.data.wrapper.QuestionDataListUtils;
import com.fenraro.fenraro.ui.components.form.Form;

import java.util.Map;

public class ProfileEditStep1Form extends Form {
    public static final String TAG = ProfileEditStep1Form.class.getSimpleName();

    private ProfileEditData profileEditData;

    public ProfileEditStep1Form(ProfileEditData profileEditData) {
        super();
        this.profileEditData = profileEditData;

        addTextFormView("company", R.string.company, profileEditData.getAccount().company, true);
        addTextFormView("firstname", R.string.firstname, profileEditData.getAccount().firstName, true);
        addTextFormView("lastname", R.string.lastname, profileEditData.getAccount().lastName, true);
        addTextFormView("email", R.string.email_address, profileEditData.getAccount().email, true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, false);
        // The password field always starts empty rather than from the account, unlike every other
        // text field here.
        addTextFormView("password", R.string.password_limit, "", false, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // countries holds only names, in list order, so a choice lines up with getCountryList();
        // for example ids 3 and 7 with an account idCountry of 7 selects the second name. An
        // idCountry matching no entry leaves the choice empty, and if several matched the last
        // would win.
        String[] countries = new String[this.profileEditData.getCountryList().size()];
        String countrySelected = "";
        for (int i = 0; i < this.profileEditData.getCountryList().size(); i++) {
            Country country = this.profileEditData.getCountryList().get(i);
            countries[i] = country.name;
            if (country.id_country.equals(profileEditData.getAccount().idCountry)) {
                countrySelected = country.name;
            }
        }
        addSingleChoiceFormView("id_country", R.string.country, countries, countrySelected, false, false);
        addTextFormView("vat", R.string.vat, profileEditData.getAccount().vat, false, InputType.TYPE_CLASS_NUMBER);
        addTextFormView("city", R.string.city, profileEditData.getAccount().city, false);
        addTextFormView("zip_code", R.string.zipcode, profileEditData.getAccount().zipCode, false, InputType.TYPE_CLASS_NUMBER);
        addTextFormView("phone", R.string.phone, profileEditData.getAccount().phone, false, InputType.TYPE_CLASS_NUMBER);

        addSubmitFormView(R.string.next);
    }

    @Override
    public Map<String, String> getFormParams() {
        Map<String, String> formParams = super.getFormParams();
        // The helper gets the same country list used to build the choice, so the submitted country
        // can be matched back to that list.
        formParams = QuestionDataListUtils.replaceCountryValue(formParams, profileEditData.getCountryList());

        return formParams;
    }
}
