/*
 * Hosts the product list of one wishlist and runs the four send actions for that wishlist. The
 * wishlist arrives as a serializable intent extra and is copied into a static field on each
 * creation; the send listeners read its id from there when they start a request. Each send shows
 * the loading state and attaches a listener under the activity's hashCode() key. On success or
 * failure the listener hides loading and shows a message. The fragment reports its own request
 * start and finish and its product taps through the listener methods here.
 */
package com.fenraro.fenraro.ui.wishlistproduct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.robospice.SendMultipleDatasheetsRequest;
import com.fenraro.fenraro.data.robospice.SendMultipleFlyersRequest;
import com.fenraro.fenraro.data.robospice.SendMultipleImagesRequest;
import com.fenraro.fenraro.data.robospice.SendMultiplePreparationsRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;
import com.fenraro.fenraro.ui.productdetail.ProductDetailActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

public class WishlistProductsActivity extends BaseBackActivity implements WishlistProductsFragment.OnFragmentInteractionListener {

    public static final String ARG_WISHLIST = "wishlist";

    /**
     * Static, so every instance shares it and it outlives the activity; the send listeners read
     * idWishlist from it.
     */
    public static Wishlist wishlist;

    /**
     * Builds the intent that onCreate reads; the Wishlist must be serializable because it is read
     * back with getSerializableExtra.
     */
    public static Intent getCallingIntent(Context context, Wishlist wishlist) {
        Intent i = new Intent(context, WishlistProductsActivity.class);
        i.putExtra(ARG_WISHLIST, wishlist);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultToolbarTitle(getString(R.string.wishlist));
        // The intent is read on every creation, as the static wishlist may be gone after process
        // death. On recreation the fragment already exists and the toolbar title stays the default
        // one.
        wishlist = (Wishlist) getIntent().getSerializableExtra(ARG_WISHLIST);
        if (savedInstanceState != null) return;
        setDefaultToolbarTitle(wishlist.name);
        // The fragment is added only without saved state, since the fragment manager restores it
        // on recreation.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, WishlistProductsFragment.newInstance(wishlist)).commit();
    }

    @Override
    public void onRequestStarted() {
        showLoading();
    }

    @Override
    public void onRequestFinish() {
        hideLoading();
    }

    @Override
    public void onWishlistProductClicked(Product product) {

        // The detail screen receives a FeatureValue whose only set value is the localized wishlist
        // label.
        FeatureValue featureValue = new FeatureValue();
        featureValue.value =  getString(R.string.wishlist);

        startActivity(ProductDetailActivity.getCallingIntent(this, featureValue, product));
    }

    @Override
    public void onSendImagesClicked() {
        showLoading();
        // Each send action first attaches to a send that is still pending. A new one starts in
        // onRequestNotFound. All four use the same Boolean result type and the same hashCode() key.
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendImagesRequestListener());
    }

    @Override
    public void onSendDatasheetsClicked() {
        showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendDatasheetsRequestListener());
    }

    @Override
    public void onSendFlyersClicked() {
        showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendFlyersRequestListener());
    }

    @Override
    public void onSendPreparationsClicked() {
        showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendPreparationsRequestListener());
    }

    /**
     * Listener for the images send. The other three listeners have the same shape and differ only
     * in request class, analytics call and success message.
     */
    private class SendImagesRequestListener extends BaseRequestListener<Boolean> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            // Failure and success both close the loading state that the click opened.
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean isSuccess) {
            hideLoading();
            // The Boolean result is not read; any successful response shows the success message.
            showInfoMessage(getString(R.string.msg_send_images_success));
        }

        @Override
        public void onRequestNotFound() {
            // The analytics call is made only when a new send starts, not when a listener joins a
            // pending one.
            AnalyticsUtils.dettaglioWhislistDownloadFotoHd(wishlist.idWishlist);
            // ALWAYS_EXPIRED makes the send go out instead of returning a cached Boolean, and a
            // fresh listener receives its result.
            mUncachedSpiceManager.execute(new SendMultipleImagesRequest(wishlist.idWishlist), WishlistProductsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new SendImagesRequestListener());
        }
    }

    private class SendDatasheetsRequestListener extends BaseRequestListener<Boolean> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean isSuccess) {
            hideLoading();
            // The datasheets send ends with its own success message; the failure path matches the
            // images send.
            showInfoMessage(getString(R.string.lbl_sendDatasheetsSuccess));
        }

        @Override
        public void onRequestNotFound() {
            AnalyticsUtils.dettaglioWhislistDownloadSchedaTecnica(wishlist.idWishlist);
            mUncachedSpiceManager.execute(new SendMultipleDatasheetsRequest(wishlist.idWishlist), WishlistProductsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new SendDatasheetsRequestListener());
        }
    }

    private class SendFlyersRequestListener extends BaseRequestListener<Boolean> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean isSuccess) {
            hideLoading();
            showInfoMessage(getString(R.string.msg_send_multimedia_success));
        }

        @Override
        public void onRequestNotFound() {
            AnalyticsUtils.dettaglioWhislistDownloadFlyer(wishlist.idWishlist);
            mUncachedSpiceManager.execute(new SendMultipleFlyersRequest(wishlist.idWishlist), WishlistProductsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new SendFlyersRequestListener());
        }
    }

    private class SendPreparationsRequestListener extends BaseRequestListener<Boolean> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean isSuccess) {
            hideLoading();
            showInfoMessage(getString(R.string.msg_send_preparation_success));
        }

        @Override
        public void onRequestNotFound() {
            AnalyticsUtils.dettaglioWhislistDownloadPreparation(wishlist.idWishlist);
            mUncachedSpiceManager.execute(new SendMultiplePreparationsRequest(wishlist.idWishlist), WishlistProductsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new SendPreparationsRequestListener());
        }
    }
}
