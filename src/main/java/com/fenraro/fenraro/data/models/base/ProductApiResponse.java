/*
 * Paged product envelope: message holds the products, alongside the total count, current page
 * number, previous and next page paths, and a list of feature values.
 */
package com.fenraro.fenraro.data.models.base;

import com.fenraro.fenraro.data.models.FeatureValue;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductApiResponse<E> extends ApiResponse<E> {

    @SerializedName("total")
    public Integer total;

    @SerializedName("currentpage")
    public Integer currentPage;

    @SerializedName("previouspage")
    public String previousPage;

    /**
     * Next page path, passed as-is to FenraroApi.productsNextPage.
     */
    @SerializedName("nextpage")
    public String nextPage;

    @SerializedName("feature_value")
    public List<FeatureValue> featureValueList;

}
