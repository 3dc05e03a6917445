/*
 * Fetches the list of video categories and returns the API response unchanged. The request takes
 * no arguments.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.VideoCategory;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class VideoCategoriesRequest extends BaseRequest<ApiResponse> {
    public VideoCategoriesRequest(){
        super( ApiResponse.class );
    }

    @Override
    public ApiResponse<List<VideoCategory>> loadDataFromNetwork() throws SpiceException {
        // The categories returned here supply the ids that VideosByCategoryRequest takes.
        return RetrofitFactory.getInstance().getApi().getVideoCategories();
    }
}
