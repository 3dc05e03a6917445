/*
 * Asks the API to send the images of one product by collecting the id of each of its ProductImage
 * entries into a list for sendImages. It returns true once the call returns, and failures reach
 * the caller as exceptions.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.ProductImage;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Request Images to API
 */
public class SendImagesRequest extends BaseRequest<Boolean> {

    private Product mProduct;

    public SendImagesRequest(Product product) {
        super(Boolean.class);
        mProduct = product;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        List<String> idsList = new ArrayList<>();
        // One id is added per image, in list order; a product with no images sends an empty list.
        for (ProductImage productImage : mProduct.productImages) {
            idsList.add(productImage.idImage);
        }

        // All image ids go in one call rather than one call per image.
        RetrofitFactory.getInstance().getApi().sendImages(idsList);

        return true;
    }
}
