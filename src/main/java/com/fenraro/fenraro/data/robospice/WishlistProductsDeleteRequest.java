/*
 * Deletes one wishlist product entry through the API and returns true once the call returns.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

public class WishlistProductsDeleteRequest extends BaseRequest<Boolean> {

    public String mWishlistProductId;

    /**
     * The parameter named idProduct is stored as the wishlist product id sent to the delete
     * endpoint.
     */
    public WishlistProductsDeleteRequest(String idProduct){
        super( Boolean.class );

        mWishlistProductId = idProduct;
    }

    @Override
    public Boolean loadDataFromNetwork() throws SpiceException {
        RetrofitFactory.getInstance().getApi().wishlistProductsDelete(mWishlistProductId);
        return true;
    }

}
