/*
 * Gathers everything the registration form needs in one background load. It logs in as the guest
 * user and stores that token on the app user, then finds the language and country for the chosen
 * country. Next it fetches the profiling questions, answers, question tree, buyer types and
 * country list. QuestionDataListUtils merges the questions, answers and buyer types into
 * QuestionData items, and all results go into one RegistrationData. The calls run one after
 * another, so an exception from any of them ends the load with no result.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Answer;
import com.fenraro.fenraro.data.models.BuyerType;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.models.CountryLang;
import com.fenraro.fenraro.data.models.Question;
import com.fenraro.fenraro.data.models.QuestionTree;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.fenraro.fenraro.data.wrapper.QuestionData;
import com.fenraro.fenraro.data.wrapper.QuestionDataListUtils;
import com.fenraro.fenraro.data.wrapper.RegistrationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to request RegistrationData.class
 */
public class RegistrationDataRequest extends BaseRequest<RegistrationData> {
    /**
     * Country the user picked; may be null, in which case no country-language lookup is made.
     */
    private final Country mCountry;

    public RegistrationDataRequest(final Country country) {
        super(RegistrationData.class);
        mCountry = country;
    }

    @Override
    public RegistrationData loadDataFromNetwork() throws Exception {
        // login with guest to get a token for the following calls
        Token token =
            RetrofitFactory.getInstance().getApi().login("password",
                App.getInstance().getString(R.string.guest_user),
                App.getInstance().getString(R.string.guest_password));

        // The token is stored before any other call, which the comment above relies on for the
        // calls that follow.
        App.getUser().setToken(token);

        // Starts as an empty list so that findCountryLang gets a list rather than null when
        // mCountry is null.
        List<CountryLang> countryLangList = new ArrayList<>();

        // get list of countryLang, basing on country request
        if (mCountry != null) {
            countryLangList = RetrofitFactory.getInstance().getApi().countryLang(mCountry.id_country).message;
        }

        String isoLang = null, idCountry = null;
        // The isoCode and idCountry of the found entry become the filters for the profiling and
        // buyer-type calls below.
        CountryLang foundCountryLang = CountryLang.findCountryLang(countryLangList);

        // if no countryLang is found, iso code and country id stay null
        if (foundCountryLang != null) {
            isoLang = foundCountryLang.isoCode;
            idCountry = foundCountryLang.idCountry;
        }

        // Profiling
        ApiResponse<List<Question>> profilingCategoriesResponse =
            RetrofitFactory.getInstance().getApi().profilingCategories(isoLang, idCountry);
        // Questions and answers are requested with the same language and country pair, so both
        // lists match the same locale, or both go unfiltered when the pair is null.
        ApiResponse<List<Answer>> profilingAnswersResponse =
            RetrofitFactory.getInstance().getApi().profilingAnswers(isoLang, idCountry);
        // The category tree takes no locale arguments and is fetched the same way whatever country
        // was found.
        ApiResponse<List<QuestionTree>> profilingCategoriesTreeResponse =
            RetrofitFactory.getInstance().getApi().profilingCategoriesTree();
        // Buyer types are filtered by country id only; null is passed when no country-language
        // entry was found.
        ApiResponse<List<BuyerType>> buyerTypeResponse =
            RetrofitFactory.getInstance().getApi().buyerType(idCountry);

        //---- Build QuestionDataList
        List<QuestionData> dataList = QuestionDataListUtils.build(buyerTypeResponse.message,
            profilingCategoriesResponse.message, profilingAnswersResponse.message);

        // The full country list is fetched last and does not depend on mCountry.
        ApiResponse<List<Country>> countryResponse =
            RetrofitFactory.getInstance().getApi().country();

        // The buyer type list is used twice: inside the built question data and on its own in the
        // result.
        return new RegistrationData(countryResponse.message, buyerTypeResponse.message, dataList,
            profilingCategoriesTreeResponse.message);
    }
}
