/*
 * Fetches the news list and returns the API response unchanged; the result class is the raw
 * ApiResponse, so the element type of the list is known only from the method's return type.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.News;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class NewsRequest extends BaseRequest<ApiResponse> {
    public NewsRequest() {
        super(ApiResponse.class);
    }

    @Override
    public ApiResponse<List<News>> loadDataFromNetwork() throws SpiceException {
        return RetrofitFactory.getInstance().getApi().getNews();
    }
}
