/*
 * Loads the questions of one feedback email, identified by the id given at construction, and
 * returns the API response unchanged; the result class is the raw ApiResponse because Java cannot
 * name a generic list type as a class literal.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.EmailQuestion;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class FeedbackEmailDetailRequest extends BaseRequest<ApiResponse> {
    private String id;

    public FeedbackEmailDetailRequest(String id) {
        super(ApiResponse.class);
        this.id = id;
    }

    @Override
    public ApiResponse<List<EmailQuestion>> loadDataFromNetwork() throws SpiceException {
        return RetrofitFactory.getInstance().getApi().emailResource(id);
    }
}
