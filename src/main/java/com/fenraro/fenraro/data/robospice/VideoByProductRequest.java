/*
 * Fetches the videos linked to one product id and returns the API response unchanged, including
 * its list of Video entries.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class VideoByProductRequest extends BaseRequest<ApiResponse> {
    private String mProductId;
    public VideoByProductRequest(String productId){

        super( ApiResponse.class );
        mProductId = productId;

    }

    @Override
    public ApiResponse<List<Video>> loadDataFromNetwork() throws SpiceException {

        // The product id is passed as given; any failure from the call reaches the caller.
        return RetrofitFactory.getInstance().getApi().getVideosByProduct(mProductId);

    }
}
