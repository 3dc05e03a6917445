/*
 * Saves an edited profile by splitting the submitted form values into account fields and profiling
 * answers, then sends each set to its own endpoint. Afterwards it reloads the account onto the
 * user and logs in again when a new password was given. A server error with a response body is
 * parsed and rethrown as a FormSubmitException.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.exceptions.FormSubmitException;
import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.CountryLang;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.models.error.FormErrorResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.google.gson.Gson;

import it.zenvolio.handroix.utils.HdxUtility;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ProfileEditSubmitRequest extends BaseRequest<Boolean> {

    Map<String, String> params;

    public ProfileEditSubmitRequest(Map<String, String> params) {
        super(Boolean.class);
        this.params = params;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        // Only RetrofitError is translated below; any other exception leaves the method unchanged.
        try {
            Account oldAccount = App.getUser().getAccount();

            // Both maps start with the customer id and keep insertion order, so the id always
            // comes first.
            Map<String, String> accountParams = new LinkedHashMap<>();
            accountParams.put("id", oldAccount.idCustomer);

            Map<String, String> profilingParams = new LinkedHashMap<>();
            profilingParams.put("id", oldAccount.idCustomer);

            for (Map.Entry<String, String> p : params.entrySet()) {

                if (p.getKey().contains(Account.KEY_ALREADY_CLIENT)) {
                    // This rewrites the caller's own map: "si" becomes "1" and any other value
                    // becomes "0".
                    p.setValue(p.getValue().equals("si") ? "1" : "0");
                }

                // Keys containing answer_1 or answer_2 go to both maps, other answer keys only to
                // profiling, and the rest only to the account; for example, answer_12 contains
                // answer_1, so it goes to both.
                if (p.getKey().contains("answer_1") || p.getKey().contains("answer_2")) {
                    accountParams.put(p.getKey(), p.getValue());
                    profilingParams.put(p.getKey(), p.getValue());
                } else if (p.getKey().contains("answer")) {
                    profilingParams.put(p.getKey(), p.getValue());
                } else {
                    accountParams.put(p.getKey(), p.getValue());
                }
            }

            // The default language follows the submitted country, not the stored account, so
            // changing the country also changes the language that is sent.
            String idCountry = accountParams.get(Account.KEY_COUNTRY);
            List<CountryLang> countryLangList = RetrofitFactory.getInstance().getApi().countryLang(idCountry).message;
            CountryLang countryLang = CountryLang.findCountryLang(countryLangList);
            accountParams.put(Account.KEY_DEFAULT_LANG, countryLang.idLang);

            // The account edit is sent before the profiling edit; if it throws, the profiling edit
            // is never sent.
            RetrofitFactory.getInstance().getApi().editAccount(accountParams);

            RetrofitFactory.getInstance().getApi().editProfile(profilingParams);

            //update data to memory storage
            Account account = RetrofitFactory.getInstance().getApi().getAccount().message;
            App.getUser().setAccount(account);

            //repeat login if old password changed
            String idCustomer = account.idCustomer, email = account.email;
            // A password key in the form triggers a fresh login with the submitted email and
            // password, and the new token replaces the old one.
            if (accountParams.get(Account.KEY_PASSWORD) != null) {
                Token token = RetrofitFactory.getInstance().getApi().login("password", accountParams.get(Account.KEY_EMAIL), accountParams.get(Account.KEY_PASSWORD));
                App.getUser().setToken(token);
            }

            return true;

        } catch (RetrofitError error) {

            // A network failure has no response to read: its own error goes on.
            if (error.getResponse() == null) {
                throw error;
            }
            // Otherwise the error body is read as JSON into a FormErrorResponse and wrapped
            // together with the original error.
            InputStream body = error.getResponse().getBody().in();
            String json = HdxUtility.getStringFromInputStream(body);
            FormErrorResponse response = new Gson().fromJson(json, FormErrorResponse.class);
            throw new FormSubmitException(response, error);
        }

    }

}
