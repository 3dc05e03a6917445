/*
 * Loads one page of products, picking a single endpoint from the request's inputs: a next-page URL
 * comes first; when no search input is given, a listing by feature value, similar products or the
 * general catalogue follows; otherwise a search or filter call runs. Whichever endpoint runs, a
 * product with Product.LOAD_MORE_ID is appended when the server reports a further page.
 */
package com.fenraro.fenraro.data.robospice;

import android.text.TextUtils;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.base.ProductApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductsRequest extends BaseRequest<ProductApiResponse> {

    private String filter;
    private String featureMenuValueId;
    private String featureMenuChannelId;
    private String searchQuery;
    private String[] searchFeaturesId;
    private String weightFrom;
    private String weightTo;
    private String similarProductId;
    private String nextPageUrl;
    private boolean isSearch = true;

    public ProductsRequest(String featureMenuValueId, String featureMenuChannelId, String searchQuery, String[] searchFeaturesId, String weightFrom, String weightTo, String similarProductId, String filter, String nextPageUrl, boolean isSearch) {
        super(ProductApiResponse.class);
        this.featureMenuValueId = featureMenuValueId;
        this.featureMenuChannelId = featureMenuChannelId;
        this.searchQuery = searchQuery;
        this.searchFeaturesId = searchFeaturesId;
        this.weightFrom = weightFrom;
        this.weightTo = weightTo;
        this.similarProductId = similarProductId;
        this.filter = filter;
        this.nextPageUrl = nextPageUrl;
        this.isSearch = isSearch;
    }

    @Override
    public ProductApiResponse<List<Product>> loadDataFromNetwork() throws Exception {
        ProductApiResponse<List<Product>> response = null;

        // A non-empty next-page URL overrides every other field, which are then ignored.
        if (!TextUtils.isEmpty(nextPageUrl)) {
            response = RetrofitFactory.getInstance().getApi().productsNextPage(nextPageUrl);
        } else {

            // Search input means a query, at least one feature id or either weight bound; an empty
            // feature array counts as none. Without search input, featureMenuValueId wins over
            // similarProductId, which wins over the plain listing.
            if (TextUtils.isEmpty(searchQuery) && (searchFeaturesId == null || searchFeaturesId.length <= 0) && TextUtils.isEmpty(weightFrom) && TextUtils.isEmpty(weightTo)) {
                if (!TextUtils.isEmpty(featureMenuValueId)) {
                    response = RetrofitFactory.getInstance().getApi().productsByFeatureValue(featureMenuValueId, featureMenuChannelId, filter);
                } else if (!TextUtils.isEmpty(similarProductId)) {
                    response = RetrofitFactory.getInstance().getApi().similarProducts(similarProductId);

                    // Where a similar product carries idProduct2, that value replaces its
                    // idProduct.
                    for (Product product : response.message) {
                        if (!TextUtils.isEmpty(product.idProduct2)) {
                            product.idProduct = product.idProduct2;
                        }
                    }

                } else {
                    response = RetrofitFactory.getInstance().getApi().products(filter, null);
                }
            } else {
                // The selected feature ids and the channel id travel as one list; for example, ids
                // {"7","9"} with channel "3" give ["7","9","3"].
                List<String> featuresValues = new ArrayList<>();

                if (searchFeaturesId != null) {
                    featuresValues.addAll(Arrays.asList(searchFeaturesId));
                }
                if (featureMenuChannelId != null) {
                    featuresValues.add(featureMenuChannelId);
                }

                // isSearch defaults to true, but the constructor always sets it; it selects
                // between the search and filter endpoints, which get the same arguments.
                if(isSearch) {
                    response = RetrofitFactory.getInstance().getApi().search(searchQuery, filter, featuresValues, weightFrom, weightTo);
                }else{
                    response = RetrofitFactory.getInstance().getApi().filter(searchQuery, filter, featuresValues, weightFrom, weightTo);
                }
            }
        }

        if (!TextUtils.isEmpty(response.nextPage)) {
            // The marker has only its id set and goes last, after the real products of this page.
            Product product = new Product();
            product.idProduct = Product.LOAD_MORE_ID;
            response.message.add(product);
        }

        return response;
    }

}
