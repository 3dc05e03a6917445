/*
 * Asks the API to send the images for a whole wishlist in one call by its id. It returns true once
 * the call returns, and failures reach the caller as exceptions.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

/**
 * Multiple Images request
 */
public class SendMultipleImagesRequest extends BaseRequest<Boolean> {

    /**
     * Passed unchanged to sendWishlistImages; no check is made for null or empty.
     */
    private String wishlistId;

    public SendMultipleImagesRequest(String wishlistId) {
        super(Boolean.class);

        this.wishlistId = wishlistId;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        RetrofitFactory.getInstance().getApi().sendWishlistImages(wishlistId);

        return true;
    }
}
