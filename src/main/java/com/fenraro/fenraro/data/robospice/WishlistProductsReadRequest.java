/*
 * Reads the products of one wishlist by its id and returns the API response unchanged, including
 * its list of Product entries.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class WishlistProductsReadRequest extends BaseRequest<ApiResponse> {

    public String mWishlistId;

    public WishlistProductsReadRequest(String idWishlist){
        super( ApiResponse.class );

        mWishlistId = idWishlist;
    }

    @Override
    public ApiResponse<List<Product>> loadDataFromNetwork() throws SpiceException {
        // The wishlist id is passed as given; any failure from the call reaches the caller.
        return RetrofitFactory.getInstance().getApi().wishlistProductsIndex(mWishlistId);
    }

}
