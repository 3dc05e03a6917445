/*
 * Asks the API to send the datasheet of one product, wrapping its id in a one-element list for
 * sendDatasheets. It returns true once the call returns; a failed call reaches the caller as that
 * call's exception.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Request Datasheet to API
 */
public class SendDatasheetRequest extends BaseRequest<Boolean> {

    private Product mProduct;

    public SendDatasheetRequest(Product product) {
        super(Boolean.class);
        mProduct = product;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        List<String> idsList = new ArrayList<>();
        // The endpoint takes a list of ids, so the single product becomes a list of one.
        idsList.add(mProduct.idProduct);

        RetrofitFactory.getInstance().getApi().sendDatasheets(idsList);

        return true;
    }
}
