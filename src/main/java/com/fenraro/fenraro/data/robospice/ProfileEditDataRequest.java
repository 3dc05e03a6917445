/*
 * Gathers the data needed to edit a profile in one background job: the account, a country language
 * chosen from the account's country, profiling questions and answers in that language, the
 * category tree, the buyer types and the country list. The calls run one after another, so a
 * failure in any of them fails the whole request.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.Answer;
import com.fenraro.fenraro.data.models.BuyerType;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.models.CountryLang;
import com.fenraro.fenraro.data.models.Question;
import com.fenraro.fenraro.data.models.QuestionTree;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.fenraro.fenraro.data.wrapper.ProfileEditData;
import com.fenraro.fenraro.data.wrapper.QuestionData;
import com.fenraro.fenraro.data.wrapper.QuestionDataListUtils;

import java.util.List;

public class ProfileEditDataRequest extends BaseRequest<ProfileEditData> {

    public ProfileEditDataRequest() {
        super(ProfileEditData.class);
    }

    @Override
    public ProfileEditData loadDataFromNetwork() throws Exception {
        Account account = RetrofitFactory.getInstance().getApi().getAccount().message;
        // The account has to be loaded first, because its country id drives the language, buyer
        // type and profiling lookups.
        List<CountryLang> countryLangList = RetrofitFactory.getInstance().getApi().countryLang(account.idCountry).message;
        CountryLang countryLang = CountryLang.findCountryLang(countryLangList);
        List<Question> profilingCategories = RetrofitFactory.getInstance().getApi().profilingCategories(countryLang.isoCode, countryLang.idCountry).message;
        List<Answer> answerDataList = RetrofitFactory.getInstance().getApi().profilingAnswers(countryLang.isoCode, countryLang.idCountry).message;
        List<QuestionTree> categoryTree = RetrofitFactory.getInstance().getApi().profilingCategoriesTree().message;
        List<BuyerType> buyerTypes = RetrofitFactory.getInstance().getApi().buyerType(account.idCountry).message;
        // Buyer types, profiling categories and answers are merged into the question entries that
        // the result carries.
        List<QuestionData> questionDatas = QuestionDataListUtils.build(buyerTypes, profilingCategories, answerDataList);
        List<Country> countryList = RetrofitFactory.getInstance().getApi().country().message;

        return new ProfileEditData(account, countryList, buyerTypes, questionDatas, categoryTree);
    }

}
