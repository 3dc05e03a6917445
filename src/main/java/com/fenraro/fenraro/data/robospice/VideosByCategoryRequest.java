/*
 * Fetches the videos of one category by its id and returns the API response unchanged, including
 * its list of Video entries.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class VideosByCategoryRequest extends BaseRequest<ApiResponse> {

    private String mCategoryId;
    public VideosByCategoryRequest(String categoryId){
        super( ApiResponse.class );

        mCategoryId = categoryId;
    }

    @Override
    public ApiResponse<List<Video>> loadDataFromNetwork() throws SpiceException {
        // The category id is passed as given; any failure from the call reaches the caller.
        return RetrofitFactory.getInstance().getApi().getVideosByCategory(mCategoryId);
    }
}
