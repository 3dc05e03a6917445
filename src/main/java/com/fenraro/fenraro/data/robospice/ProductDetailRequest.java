/*
 * Loads one product by calling the product endpoint with no filter and the given id, and returns
 * the response, whose message is a list, unchanged.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.List;

public class ProductDetailRequest extends BaseRequest<ApiResponse>{

    private String mIdProduct;

    public ProductDetailRequest(String idProduct) {
        super(ApiResponse.class);
        this.mIdProduct = idProduct;
    }

    @Override
    public ApiResponse<List<Product>> loadDataFromNetwork() throws Exception {
        return RetrofitFactory.getInstance().getApi().products(null, mIdProduct);
    }
}
