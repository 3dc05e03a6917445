/*
 * Adds one product to one wishlist through the API and returns the API's string response
 * unchanged.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

public class WishlistProductAddRequest extends BaseRequest<ApiResponse> {

    public String mIdWishlist;
    public String mIdProduct;

    public WishlistProductAddRequest(String idWishlist, String idProduct){
        super( ApiResponse.class );

        mIdWishlist = idWishlist;
        mIdProduct = idProduct;
    }

    @Override
    public ApiResponse<String> loadDataFromNetwork() throws SpiceException {
        // The wishlist id comes first and the product id second, the same order as the
        // constructor.
        return RetrofitFactory.getInstance().getApi().wishlistProductsAdd(mIdWishlist, mIdProduct);
    }

}
