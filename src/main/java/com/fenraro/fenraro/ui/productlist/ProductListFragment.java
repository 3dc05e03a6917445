/*
 * Shows a grid of products for the criteria given to newInstance and loads them one page at a time
 * through an uncached RoboSpice manager, keyed by this fragment's hashCode. enqueProductsRequest
 * first attaches a ProductsRequestListener to a pending request with that key; when none is
 * pending, onRequestNotFound builds and executes a ProductsRequest, so a page already in flight is
 * reused rather than sent twice. The listener appends each page to mProducts in place of the old
 * placeholder, stores response.nextPage and pushes the list to ProductListAdapter. mIsLoading
 * guards the callbacks so one response is applied, and list, next page path and filter survive
 * recreation through saved state.
 */
package com.fenraro.fenraro.ui.productlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.base.ProductApiResponse;
import com.fenraro.fenraro.data.robospice.ProductsRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.productdetail.ProductDetailActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged product list. The first page comes from ProductsRequest with the screen's criteria; the
 * next pages follow the server's nextpage path ("load more" row, tapped). The
 * search bar filters the list through the request's filter parameter.
 */
public class ProductListFragment extends BaseFragment implements ProductListAdapter.OnItemClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARGS_FEATURE = "feature";
    private static final String ARGS_CHANNEL_ID = "channel_id";
    private static final String ARGS_QUERY = "query";
    private static final String ARGS_FEATURE_IDS = "feature_ids";
    private static final String ARGS_WEIGHT_FROM = "weight_from";
    private static final String ARGS_WEIGHT_TO = "weight_to";
    private static final String ARGS_SIMILAR_PRODUCT_ID = "similar_product_id";
    private static final String ARGS_IS_PERFECT_FOR_YOU = "isPerfectForYou";

    /**
     * Saved state keys; with a saved product list, onCreateView shows it again instead of
     * requesting the first page.
     */
    private static final String PRODUCTS_KEY = "products_key";
    private static final String NEXT_PAGE_KEY = "next_page_key";
    private static final String FILTER_KEY = "filter_key";

    /**
     * Bound by ButterKnife in onCreateView; the success callback checks mRecyclerView for null
     * before touching any view.
     */
    RecyclerView mRecyclerView;
    View mEmptyView;
    View mProductsContainer;
    FloatingSearchView mSearchEt;

    private FeatureValue mFeatureValue;
    private String mChannelId;
    private String mQuery;
    private String[] mFeatureIds;
    private String mWeightFrom;
    private String mWeightTo;
    private String mSimilarProductId;

    private String mFilter;
    /**
     * Next page path from the last response; null or empty means there are no more pages, and
     * onLoadMore then does nothing.
     */
    private String mNextPageUrl;
    /**
     * The accumulated pages, including any trailing load more placeholder; it stays null until the
     * first response or a restore, which is how onCreateView tells a restore from a first launch.
     */
    private ArrayList<Product> mProducts;
    /**
     * True from enqueProductsRequest until a success or failure callback runs; both callbacks
     * return early when it is already false.
     */
    private boolean mIsLoading;
    /**
     * Page path of the load in progress, null for a first page, so onStart can attach a listener
     * for that same page.
     */
    private String mLoadingNextPageUrl;
    /**
     * Whether a listener for the current load has been attached since the last onStart; onStop
     * clears it so onStart attaches one again.
     */
    private boolean mIsListenerAttached;

    private ProductListAdapter mAdapter;

    public static ProductListFragment newInstance(FeatureValue featureValue, String featureMenuChannelId,
                                                  String searchQuery, String[] searchFeaturesId, String weightFrom,
                                                  String weightTo, String similarProductId, boolean isPerfectForYou) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_FEATURE, featureValue);
        args.putString(ARGS_CHANNEL_ID, featureMenuChannelId);
        args.putString(ARGS_QUERY, searchQuery);
        args.putStringArray(ARGS_FEATURE_IDS, searchFeaturesId);
        args.putString(ARGS_WEIGHT_FROM, weightFrom);
        args.putString(ARGS_WEIGHT_TO, weightTo);
        args.putString(ARGS_SIMILAR_PRODUCT_ID, similarProductId);
        args.putBoolean(ARGS_IS_PERFECT_FOR_YOU, isPerfectForYou);
        fragment.setArguments(args);
        return fragment;
    }

    public ProductListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mFeatureValue = (FeatureValue) args.getSerializable(ARGS_FEATURE);
            mChannelId = args.getString(ARGS_CHANNEL_ID);
            mQuery = args.getString(ARGS_QUERY);
            mFeatureIds = args.getStringArray(ARGS_FEATURE_IDS);
            mWeightFrom = args.getString(ARGS_WEIGHT_FROM);
            mWeightTo = args.getString(ARGS_WEIGHT_TO);
            mSimilarProductId = args.getString(ARGS_SIMILAR_PRODUCT_ID);
        }

        if (savedInstanceState != null) {
            // Unchecked cast: onSaveInstanceState stored this list with putSerializable.
            mProducts = (ArrayList<Product>) savedInstanceState.getSerializable(PRODUCTS_KEY);
            mNextPageUrl = savedInstanceState.getString(NEXT_PAGE_KEY);
            mFilter = savedInstanceState.getString(FILTER_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The load more row fills a whole grid row.
        final int columns = mContext.getResources().getInteger(R.integer.product_list_rv_column);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Indexes the adapter's own list, so it must match mAdapter's data; with 3 columns
                // the load more row spans all 3, and every product spans 1.
                return mAdapter.isLoadMore(position) ? columns : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ProductListAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);

        setupSearchView();

        if (mProducts != null) {
            showProducts();
        } else {
            enqueProductsRequest(null);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are dropped when the screen stops; a page still loading is picked up again
        // (or requested again if it finished meanwhile).
        if (mIsLoading && !mIsListenerAttached) {
            mIsListenerAttached = true;
            // Uses the current filter, which matches the pending load because applyFilter refuses
            // changes while mIsLoading is true.
            mUncachedSpiceManager.addListenerIfPending(ProductApiResponse.class, ProductListFragment.this.hashCode(),
                    new ProductsRequestListener(mLoadingNextPageUrl, mFilter));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsListenerAttached = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mProducts may be null here; the restore then finds no list and requests the first page
        // again.
        outState.putSerializable(PRODUCTS_KEY, mProducts);
        outState.putString(NEXT_PAGE_KEY, mNextPageUrl);
        outState.putString(FILTER_KEY, mFilter);
    }

    @Override
    public void onProductClick(Product product) {
        startActivity(ProductDetailActivity.getCallingIntent(mContext, mFeatureValue, product));
    }

    @Override
    public void onLoadMore() {
        // Does nothing during another load or when the last response gave no next page.
        if (mIsLoading || TextUtils.isEmpty(mNextPageUrl)) {
            return;
        }
        // The spinner goes on before the request, so the load more row cannot be tapped again in
        // the meantime.
        mAdapter.setLoadingMore(true);
        enqueProductsRequest(mNextPageUrl);
    }

    private void setupSearchView() {
        // The similar products call has no filter parameter.
        if (!TextUtils.isEmpty(mSimilarProductId)) {
            // With the bar hidden, applyFilter never runs for similar products.
            mSearchEt.setVisibility(View.GONE);
            return;
        }

        mSearchEt.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }

            @Override
            public void onSearchAction(String currentQuery) {
                applyFilter(currentQuery);
            }
        });
        mSearchEt.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                applyFilter(null);
            }
        });
    }

    /**
     * Reloads the first page with the given filter; an empty filter shows every product again.
     */
    private void applyFilter(String filter) {
        hideSoftKeyboard();
        // A page already loading would answer this request, so the filter waits for it.
        if (mIsLoading) {
            return;
        }
        // Null or empty input becomes null, and other input is trimmed, so " ring " becomes
        // "ring".
        String newFilter = TextUtils.isEmpty(filter) ? null : filter.trim();
        // Submitting the same filter again is skipped once a list exists; with no list yet it
        // still requests, so a search can retry a failed first load.
        if (TextUtils.equals(newFilter, mFilter) && mProducts != null) {
            return;
        }
        mFilter = newFilter;
        enqueProductsRequest(null);
    }

    private void showProducts() {
        // The empty view shows both for a missing list and for an empty one.
        if (mProducts == null || mProducts.isEmpty()) {
            mProductsContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mProductsContainer.setVisibility(View.VISIBLE);
        }
        mAdapter.setData(mProducts);
    }

    /**
     * A null url loads the first page with the screen's criteria; otherwise the next page.
     */
    private void enqueProductsRequest(String nextPageUrl) {
        // Set before the listener is attached, so the callbacks find a load in progress and accept
        // its result.
        mIsLoading = true;
        mLoadingNextPageUrl = nextPageUrl;
        // Only a first page shows the activity's loading overlay; next pages show progress in the
        // load more row instead.
        if (nextPageUrl == null) {
            ((BaseActivity) getActivity()).showLoading();
        }
        mIsListenerAttached = true;
        mUncachedSpiceManager.addListenerIfPending(ProductApiResponse.class, ProductListFragment.this.hashCode(),
                new ProductsRequestListener(nextPageUrl, mFilter));
    }

    private class ProductsRequestListener extends BaseRequestListener<ProductApiResponse> {

        /**
         * Captured per request, so onRequestNotFound rebuilds the same page and filter, and
         * onRequestSuccess knows whether to start a new list.
         */
        private final String nextPageUrl;
        private final String filter;

        ProductsRequestListener(String nextPageUrl, String filter) {
            this.nextPageUrl = nextPageUrl;
            this.filter = filter;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException exception) {
            if (!mIsLoading) {
                return;
            }
            // Clears the load more spinner as well, so the row can be tapped again to retry.
            mIsLoading = false;
            ((BaseActivity) getActivity()).hideLoading();
            if (mAdapter != null) {
                mAdapter.setLoadingMore(false);
            }
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestSuccess(ProductApiResponse response) {
            // A second listener on the same request (see onStart) must not append the page twice.
            if (!mIsLoading) {
                return;
            }
            mIsLoading = false;
            ((BaseActivity) getActivity()).hideLoading();
            if (response == null) {
                if (mAdapter != null) {
                    mAdapter.setLoadingMore(false);
                }
                return;
            }

            // response.message holds the page's products; the unchecked cast relies on the request
            // returning a list of Product.
            List<Product> page = (List<Product>) response.message;
            // A first page, or a next page arriving with no list, starts a fresh list; 20 products
            // plus a placeholder, followed by a next page of 20 plus a new placeholder, ends at 40
            // products and one placeholder.
            if (nextPageUrl == null || mProducts == null) {
                mProducts = new ArrayList<>();
            } else if (!mProducts.isEmpty()
                    && Product.LOAD_MORE_ID.equals(mProducts.get(mProducts.size() - 1).idProduct)) {
                // The old "load more" row gives way to the new page, which brings its own when
                // there is one more.
                mProducts.remove(mProducts.size() - 1);
            }
            if (page != null) {
                mProducts.addAll(page);
            }
            // A null or empty value here makes onLoadMore do nothing.
            mNextPageUrl = response.nextPage;

            // Without a view the data is kept, and the next onCreateView shows it through its own
            // showProducts call.
            if (mRecyclerView != null) {
                showProducts();
            }
        }

        @Override
        public void onRequestNotFound() {
            // nextpage is a path with its own query; the API call wants it without the leading
            // slash.
            String url = nextPageUrl;
            // Strips every leading slash, so "/products?page=2" becomes "products?page=2"; a null
            // path stays null and asks for the first page.
            while (url != null && url.startsWith("/")) {
                url = url.substring(1);
            }
            ProductsRequest request = new ProductsRequest(
                    mFeatureValue != null && TextUtils.isEmpty(mSimilarProductId) ? mFeatureValue.idFeatureValue : null,
                    mChannelId, mQuery, mFeatureIds, mWeightFrom, mWeightTo, mSimilarProductId,
                    filter, url, true);
            // ALWAYS_EXPIRED makes the request ignore any cached result, and reusing the hashCode
            // key lets later addListenerIfPending calls find this request while it is pending.
            mUncachedSpiceManager.execute(request, ProductListFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new ProductsRequestListener(nextPageUrl, filter));
        }
    }
}
