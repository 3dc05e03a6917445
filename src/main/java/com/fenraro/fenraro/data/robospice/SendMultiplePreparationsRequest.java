/*
 * Asks the API to send the preparations for a whole wishlist in one call by its id. It returns
 * true once the call returns, and failures reach the caller as exceptions.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

/**
 * Multiple Preparations request
 */
public class SendMultiplePreparationsRequest extends BaseRequest<Boolean> {

    /**
     * Passed unchanged to sendWishlistPreparations; no check is made for null or empty.
     */
    private String wishlistId;

    public SendMultiplePreparationsRequest(String wishlistId) {
        super(Boolean.class);

        this.wishlistId = wishlistId;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        RetrofitFactory.getInstance().getApi().sendWishlistPreparations(wishlistId);

        return true;
    }
}
