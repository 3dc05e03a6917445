/*
 * Shows a product's material screen by hosting ProductMaterialFragment and turning its four send
 * buttons into network requests. The starting Intent carries the product and a list of videos.
 * onCreate reads them, refuses to start without a product, and adds the fragment only on a first
 * creation. Each click shows the loading indicator, then asks the uncached spice manager for a
 * pending Boolean request under this activity's hashCode. When none is pending, the matching
 * listener's onRequestNotFound builds the request from mProduct and executes it with a fresh
 * listener of the same kind. Success and unhandled failure both hide the indicator and show a
 * message.
 */
package com.fenraro.fenraro.ui.productmaterials;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.robospice.SendDatasheetRequest;
import com.fenraro.fenraro.data.robospice.SendImagesRequest;
import com.fenraro.fenraro.data.robospice.SendMultimediaRequest;
import com.fenraro.fenraro.data.robospice.SendPreparationRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;

public class ProductMaterialsActivity extends BaseBackActivity implements ProductMaterialFragment.OnFragmentInteractionListener {

    public static final String ARGS_PRODUCT = "product";
    public static final String ARGS_VIDEO = "video";
    /**
     * Set in onCreate and read by every listener's onRequestNotFound to build its request, so it
     * is non-null once onCreate returns.
     */
    public Product mProduct;
    /**
     * Only handed on to the fragment; may be null if the caller passed none.
     */
    private ArrayList<Video> mVideos;

    /**
     * The product goes in as a Serializable and the videos as a parcelable list, under the same
     * keys onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, Product product, ArrayList<Video> videos) {
        Intent callingIntent = new Intent(context, ProductMaterialsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_PRODUCT, product);
        bundle.putParcelableArrayList(ARGS_VIDEO, videos);
        callingIntent.putExtras(bundle);
        return callingIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultToolbarTitle(getString(R.string.material));

        mProduct = (Product) getIntent().getSerializableExtra(ARGS_PRODUCT);
        mVideos = (ArrayList) getIntent().getSerializableExtra(ARGS_VIDEO);

        // Throwing here happens before any fragment is added, so a caller that forgets the product
        // fails at creation, not later when a request is built.
        if (mProduct == null)
            throw new IllegalArgumentException(this.toString() + " need a Product in his starting Intent.");

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy in content_frame.
        if (savedInstanceState == null) {
            // Fragment creation
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ProductMaterialFragment.newInstance(mProduct, mVideos))
                    .commit();
        }
    }

    /**
     * Loading is shown before the listener is attached, so the indicator appears whether the
     * listener joins a running request or onRequestNotFound starts a new one.
     */
    @Override
    public void onSendImagesClicked() {
        showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendImagesRequestListener());
    }

    @Override
    public void onSendDatasheetClicked() {
        showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendDatasheetRequestListener());
    }

    @Override
    public void onSendMultimediaClicked() {
        showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendMultimediaRequestListener());
    }

    @Override
    public void onSendPreparationClicked() {
        showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new SendPreparationRequestListener());
    }


    /**
     * Shows the preparation success message; like the other three listeners, any unhandled failure
     * ends in the same generic network error.
     */
    private class SendPreparationRequestListener extends BaseRequestListener<Boolean> {
        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean success) {
            hideLoading();
            showInfoMessage(getString(R.string.msg_send_preparation_success));
        }

        @Override
        public void onRequestNotFound() {
            SendPreparationRequest request = new SendPreparationRequest(mProduct);
            // The same hashCode key lets a later click or a recreated activity pick this request
            // up again.
            mUncachedSpiceManager.execute(request, ProductMaterialsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new SendPreparationRequestListener());
        }
    }

    /**
     * Same flow as the other listeners, for the multimedia send.
     */
    private class SendMultimediaRequestListener extends BaseRequestListener<Boolean> {
        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean success) {
            hideLoading();
            showInfoMessage(getString(R.string.msg_send_multimedia_success));
        }

        @Override
        public void onRequestNotFound() {
            SendMultimediaRequest request = new SendMultimediaRequest(mProduct);
            // ALWAYS_EXPIRED makes any cached result count as stale, so each send goes to the
            // network instead of reusing an earlier answer.
            mUncachedSpiceManager.execute(request, ProductMaterialsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new SendMultimediaRequestListener());
        }
    }

    /**
     * Same flow as the other listeners, for the datasheet send.
     */
    private class SendDatasheetRequestListener extends BaseRequestListener<Boolean> {
        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean success) {
            hideLoading();
            showInfoMessage(getString(R.string.msg_send_datasheet_success));
        }

        @Override
        public void onRequestNotFound() {
            SendDatasheetRequest request = new SendDatasheetRequest(mProduct);
            mUncachedSpiceManager.execute(request, ProductMaterialsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new SendDatasheetRequestListener());
        }
    }

    /**
     * Same flow as the other listeners, for the images send.
     */
    private class SendImagesRequestListener extends BaseRequestListener<Boolean> {
        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            hideLoading();
            showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean success) {
            hideLoading();
            showInfoMessage(getString(R.string.msg_send_images_success));
        }

        @Override
        public void onRequestNotFound() {
            SendImagesRequest request = new SendImagesRequest(mProduct);
            mUncachedSpiceManager.execute(request, ProductMaterialsActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new SendImagesRequestListener());
        }
    }
}
