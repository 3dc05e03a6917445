/*
 * Loads the feedback emails of the section given at construction and returns the API response
 * unchanged, typed at runtime only as the raw ApiResponse class.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Email;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class FeedbackEmailListRequest extends BaseRequest<ApiResponse> {

    private String section;

    public FeedbackEmailListRequest(String section) {
        super(ApiResponse.class);
        this.section = section;
    }

    @Override
    public ApiResponse<List<Email>> loadDataFromNetwork() throws SpiceException {
        // The section goes to the API as is; nothing here checks it for null or empty.
        return RetrofitFactory.getInstance().getApi().emailIndex(this.section);
    }
}
