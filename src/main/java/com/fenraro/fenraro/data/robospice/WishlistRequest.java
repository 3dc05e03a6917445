/*
 * Runs one create, update or delete action on the user's wishlists and then reads the full
 * wishlist index. The caller therefore gets the lists as they are after the change. READ has no
 * case in the switch, so it only performs the final index call. For CREATE with a product, the new
 * wishlist's id is cut from the resource path of the create response and the product is added to
 * it.
 */
package com.fenraro.fenraro.data.robospice;

import android.text.TextUtils;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.models.WishlistApiResponse;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class WishlistRequest extends BaseRequest<ApiResponse> {

    public static enum RequestType {
        CREATE, READ, UPDATE, DELETE
    }

    /**
     * Only UPDATE, which uses the first id, and DELETE, which uses them all, read this list.
     */
    public List<String> mWishlistIdList;
    public String mWishListName;
    public RequestType mRequestType;
    public Product mProduct;

    public WishlistRequest(List<String> idList, String name, RequestType requestType, Product product) {
        super( ApiResponse.class );

        mWishlistIdList = idList;
        mWishListName = name;
        mRequestType = requestType;
        mProduct = product;
    }

    @Override
    public ApiResponse<List<Wishlist>> loadDataFromNetwork() throws SpiceException {

        WishlistApiResponse wishlistsApiResponse;

        // A null mRequestType throws a NullPointerException at this switch.
        switch (mRequestType) {

            case CREATE:
                wishlistsApiResponse = RetrofitFactory.getInstance().getApi().wishlistCreate(mWishListName);

                // The product is added only when the create response and its message are both
                // present.
                if (mProduct != null && mRequestType == RequestType.CREATE &&
                        wishlistsApiResponse != null &&
                            wishlistsApiResponse.message != null ) {

                    // It's a create request with product: take the new wishlist id
                    // from the create response resource and add the product to it

                    String resource = wishlistsApiResponse.resource;

                    // For a resource "/wishlists/abc123" the last slash is at index 10, so the
                    // substring from 11 gives "abc123"; with no slash, lastIndexOf is -1 and the
                    // whole string is kept.
                    int lastSlashPosition = resource.lastIndexOf("/");

                    String uuid = resource.substring(lastSlashPosition + 1); // Increment 1 to exclude slash

                    // A resource ending in a slash yields an empty id, and then no add call is
                    // made.
                    if (!TextUtils.isEmpty(uuid)) {
                        RetrofitFactory.getInstance().getApi().wishlistProductsAdd(uuid, mProduct.idProduct);
                    }
                }

                break;

            case UPDATE:
                // Only the first id in the list is updated, and it takes mWishListName as its new
                // name.
                RetrofitFactory.getInstance().getApi().wishlistUpdate(mWishlistIdList.get(0), mWishListName);
                break;

            case DELETE:
                // The whole list is passed, so several wishlists can be deleted in one call.
                RetrofitFactory.getInstance().getApi().wishlistDelete(mWishlistIdList);
                break;
        }

        // For every request type the result is this index, not the response of the action itself.
        return RetrofitFactory.getInstance().getApi().wishlistIndex();
    }

}
