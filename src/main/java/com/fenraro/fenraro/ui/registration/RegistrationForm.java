package com.fenraro.fenraro.ui.registration;

import android.text.InputType;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.wrapper.QuestionDataListUtils;
import com.fenraro.fenraro.data.wrapper.RegistrationData;
import com.fenraro.fenraro.ui.components.form.Form;

import java.util.Map;

/**
 * Formulaire d'inscription
 */
public class RegistrationForm extends Form {

    // region Constantes

    public final static String TAG = RegistrationForm.class.getSimpleName();

    /**
     * Ids for privacy labels; the fragment treats clicks on them like a click on the "privacy"
     * checkbox.
     */
    public static final String PRIVACY_LABEL_ID = "PRIVACY_LABEL_ID";
    public static final String PRIVACY_1_LABEL_ID = "PRIVACY_1_LABEL_ID";

    // endregion Constantes

    // region Attributs

    public RegistrationData registrationData;

    // endregion Attributs

    // region Constructeurs


    /**
     * Inscription
     *
     * @param registrationData DTO d'enregistrement
     */
    public RegistrationForm(RegistrationData registrationData) {
        super();

        this.registrationData = registrationData;

        // rajout des champs "dur"s
        addTextFormView("company", R.string.company, "", true);
        addTextFormView("firstname", R.string.firstname, "", true);
        addTextFormView("lastname", R.string.lastname, "", true);
        addTextFormView("email", R.string.email_address, "", true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        addTextFormView("password", R.string.password_limit, "", true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Country names are copied in list order, so a choice index maps straight back to
        // getCountryList() in the fragment's onChoice.
        String[] countryNames = new String[this.registrationData.getCountryList().size()];
        for (int i = 0; i < this.registrationData.getCountryList().size(); i++)
            countryNames[i] = this.registrationData.getCountryList().get(i).name;

        addSingleChoiceFormView(
                "id_country",
                R.string.country,
                countryNames,
                "",
                true);

        addTextFormView("vat", R.string.vat, "", false, InputType.TYPE_CLASS_NUMBER);
        addTextFormView("city", R.string.city, "", false);
        addTextFormView("zip_code", R.string.zipcode, "", false, InputType.TYPE_CLASS_NUMBER);

        // The first five questions, in build order (as the fragment adds them again), or as many
        // as the list holds.
        addQuestionList(
                registrationData.getQuestionDataList().subList(0, Math.min(5, registrationData.getQuestionDataList().size()))
        );

        // The question tree is taken as a whole from the data.
        questionTreeList = registrationData.getQuestionTreeList();

        // Required checkbox, unchecked by default; clicks on "privacy" open the disclosure link in
        // the fragment.
        addCheckboxFormView("privacy", R.string.msg_disclosure_description, false, true);
        addCheckboxFormView("optin", R.string.msg_privacy_description, false, false);

        addLabelFormView(R.string.msg_required_fields);

        addSubmitFormView(R.string.register);
    }


    // endregion Constructeurs

    // region Accesseurs pour l'enregistrement

    /**
     * paramètres du formulaire, avec la valeur du choix radio "je suis"
     *
     * @return paramètres du formulaire
     */
    @Override
    public Map<String, String> getFormParams() {
        // Country first, then buyer type: both swap displayed values in the raw params for values
        // from the data lists.
        return QuestionDataListUtils.replaceBuyerTypeValue(
                QuestionDataListUtils.replaceCountryValue(super.getFormParams(), registrationData.getCountryList()),
                registrationData.getBuyerTypeList()
        );
    }

    // endregion Accesseurs pour l'enregistrement

}
