package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.exceptions.FormSubmitException;
import com.fenraro.fenraro.data.models.error.FormErrorResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.google.gson.Gson;

import it.zenvolio.handroix.utils.HdxUtility;

import java.util.Map;

import retrofit.RetrofitError;

/**
 * Request class with information for registrations
 */
public class RegistrationSubmitRequest extends BaseRequest<Boolean> {
    /**
     * Form fields sent as-is to the register call.
     */
    Map<String, String> params;

    public RegistrationSubmitRequest(Map<String, String> params) {
        super(Boolean.class);
        this.params = params;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        /*
         * Call to register API.
         * Returns true if everything goes ok, else throws an exception
         */
        try {
            // A successful call returns nothing useful; only the lack of a thrown error counts as
            // success.
            RetrofitFactory.getInstance().getApi().register(params);
        } catch (RetrofitError exc) {
            // A network failure has no response to read: its own error goes on.
            if (exc.getResponse() == null) {
                throw exc;
            }
            // Reads the error body the server sent back, which is expected to hold a JSON form
            // error.
            String responseText = HdxUtility.getStringFromInputStream(exc.getResponse().getBody().in());
            FormErrorResponse formErrorResponse =
                new Gson().fromJson(responseText, FormErrorResponse.class);
            // The original error is kept as the cause, so network details are still there
            // alongside the parsed form errors.
            throw new FormSubmitException(formErrorResponse, exc);
        }
        // If register goes ok, aka: don't throw exceptions, return true
        return true;
    }
}
