/*
 * Shows one product's detail screen. It takes a feature value and a product from the launching
 * intent, then fetches the full product record and its video list through two chained uncached
 * network requests. It then places a fragment whose kind depends on screen orientation. The detail
 * request must succeed before the video request starts, and after a network fetch the fragment is
 * loaded only from the video request's success handler, so both results exist when it is built.
 * Both results are kept in fields and written to the saved state, which lets a recreated activity
 * skip the network.
 */
package com.fenraro.fenraro.ui.productdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.ProductDetailRequest;
import com.fenraro.fenraro.data.robospice.VideoByProductRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;
import com.fenraro.fenraro.ui.productlist.ProductListActivity;
import com.fenraro.fenraro.ui.productmaterials.ProductMaterialsActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the portrait fragment's material and similar-product click callbacks through the
 * listener interface.
 */
public class ProductDetailActivity extends BaseBackActivity implements ProductDetailFragment.OnFragmentInteractionListener
{
    // ----------------------------------------------------------------------
    // ARGS
    // ----------------------------------------------------------------------

    public static final String ARGS_FEATURE = "feature";
    /**
     * Intent extra key for the product given to getCallingIntent; onCreate reads it back as a
     * Serializable, and its idProduct drives both network requests.
     */
    public static final String ARGS_PRODUCT = "product";
    /**
     * Saved-state keys for the fetched detail and video list; they are used only in
     * onSaveInstanceState and onCreate, never as intent extras.
     */
    public static final String ARGS_PRODUCT_DETAIL = "product_detail";
    public static final String ARGS_VIDEO_LIST = "video_list";

    // ----------------------------------------------------------------------
    // MEMBERS
    // ----------------------------------------------------------------------

    public FeatureValue mFeatureValue;
    /**
     * Taken from the intent; its idProduct is read by both requests and by
     * onProductSimilarClicked, so the caller must supply a non-null product.
     */
    public Product mProduct;
    /**
     * Full record fetched by the detail request or restored from saved state; it stays null until
     * the first element of that response has been stored.
     */
    public Product mProductDetail;
    /**
     * Videos for the product, set by the video request or restored; handed to the portrait
     * fragment and to the materials screen.
     */
    public ArrayList<Video> mVideoList;

    // ----------------------------------------------------------------------
    // CALLING INTENT
    // ----------------------------------------------------------------------

    public static Intent getCallingIntent(Context context, FeatureValue featureValue, Product product)
    {
        // Both extras are read back in onCreate with getSerializableExtra, so the objects passed
        // here must travel as Serializable values.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(ARGS_FEATURE, featureValue);
        intent.putExtra(ARGS_PRODUCT, product);
        return intent;
    }

    // ----------------------------------------------------------------------
    // LIFECYCLE METHODS
    // ----------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The extras are read again on every creation, recreation included, because the saved
        // bundle holds only the fetched results.
        mFeatureValue = (FeatureValue) getIntent().getSerializableExtra(ARGS_FEATURE);
        mProduct = (Product) getIntent().getSerializableExtra(ARGS_PRODUCT);

        // Without a feature value the toolbar title is not set here.
        if (mFeatureValue != null)
        {
            setDefaultToolbarTitle(mFeatureValue.value);
        }

        if (savedInstanceState != null)
        {
            // Restores what onSaveInstanceState wrote; on first creation both fields stay null.
            mProductDetail = (Product) savedInstanceState.getSerializable(ARGS_PRODUCT_DETAIL);
            mVideoList = (ArrayList<Video>) savedInstanceState.getSerializable(ARGS_VIDEO_LIST);
        }

        // A restored detail and video list go straight to the fragment. Otherwise the request chain
        // runs first, which loads the fragment only when both requests have finished.
        if (mProductDetail != null && mVideoList != null)
        {

            loadFragment();
        }
        else
        {
            enqueProductDetailRequest();
        }
    }

    /**
     * Saves only the fetched results, since the intent extras survive recreation on their own.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // Either value may be null if recreation happens while a request is still running. onCreate
        // then fetches again.
        bundle.putSerializable(ARGS_PRODUCT_DETAIL, mProductDetail);
        bundle.putParcelableArrayList(ARGS_VIDEO_LIST, mVideoList);

        super.onSaveInstanceState(bundle);
    }

    // ----------------------------------------------------------------------
    // INTERFACE METHODS
    // ----------------------------------------------------------------------

    @Override
    public void onProductMaterialClicked(Product product)
    {
        // Passes the product tapped in the fragment together with this activity's current video
        // list.
        startActivity(ProductMaterialsActivity.getCallingIntent(this,product,mVideoList));
    }

    @Override
    public void onProductSimilarClicked()
    {
        // Opens the product list with the current feature value and this product's id, passing
        // null, empty strings and false for the other arguments.
        startActivity(ProductListActivity.getCallingIntent(this, mFeatureValue, null, "", null, "","", mProduct.idProduct, false));
    }

    // ----------------------------------------------------------------------
    // LOAD METHODS
    // ----------------------------------------------------------------------

    private void loadFragment()
    {
        // Check to see which orientation the device is in, to decide on what kind of fragment to load:
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Its LANDSCAPE orientation
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ProductDetailFullscreenFragment.newInstance(mProductDetail)).commit();
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Its PORTRAIT orientation
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ProductDetailFragment.newInstance(mProductDetail, mVideoList)).commit();
        }
    }

    // ----------------------------------------------------------------------
    // ENQUE REQUEST METHODS
    // ----------------------------------------------------------------------

    private void enqueProductDetailRequest()
    {
        // The indicator shown here stays up across both requests; only a failure handler or the
        // video request's success hides it.
        showLoading();
        // Attaches a listener to a request already running under this activity's hashCode() key;
        // when none is pending, RoboSpice calls onRequestNotFound, which starts a fresh one.
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(), new ProductDetailRequestListener());
    }

    private void enqueVideoListRequest()
    {
        // hashCode() + 1 gives the video request a key distinct from the detail key of the same
        // activity; at Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE, which is still
        // distinct.
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode() + 1, new VideoListRequestListener());
    }

    // ----------------------------------------------------------------------
    // REQUEST LISTENER CLASSES
    // ----------------------------------------------------------------------

    public class ProductDetailRequestListener extends BaseRequestListener<ApiResponse>
    {

        @Override
        public void onRequestUnhandledFailure(BaseException exception)
        {
            // Stops the chain: the video request is never started, so no fragment is loaded.
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse response)
        {
            if (response != null)
            {
                // response.message is treated as a list whose first element is the product; an
                // empty list throws IndexOutOfBoundsException here.
                mProductDetail = (Product) ((List) response.message).get(0);
                // The video request starts only after the detail is stored, so loadFragment in the
                // next listener finds the detail already set.
                enqueVideoListRequest();
            }
        }

        @Override
        public void onRequestNotFound()
        {
            // This listener is reached only when no request under hashCode() was pending.
            ProductDetailRequest productDetailRequest = new ProductDetailRequest(mProduct.idProduct);
            // DurationInMillis.ALWAYS_EXPIRED treats any cached result as expired, so the request
            // runs; the new listener receives its outcome.
            mUncachedSpiceManager.execute(productDetailRequest, ProductDetailActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new ProductDetailRequestListener());
        }
    }

    /**
     * Second step of the chain, started from the detail listener's success; after a network fetch
     * its success handler is where the fragment gets loaded.
     */
    public class VideoListRequestListener extends BaseRequestListener<ApiResponse>
    {

        @Override
        public void onRequestUnhandledFailure(BaseException exception)
        {
            // At this point the detail is already stored, but no fragment is shown.
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse response)
        {
            // Hiding comes before the null check, so the indicator disappears even when the
            // response is null.
            hideLoading();
            if (response != null)
            {
                // The cast to a video list is unchecked; element types are only verified when
                // elements are read.
                mVideoList = (ArrayList<Video>) response.message;
                loadFragment();
            }
        }

        @Override
        public void onRequestNotFound()
        {
            // The id comes from the intent's product, not from the fetched detail.
            VideoByProductRequest videoListRequest = new VideoByProductRequest(mProduct.idProduct);
            // This request runs under the same hashCode() + 1 key as the pending lookup.
            mUncachedSpiceManager.execute(videoListRequest, ProductDetailActivity.this.hashCode() + 1, DurationInMillis.ALWAYS_EXPIRED, new VideoListRequestListener());
        }

    }

}
