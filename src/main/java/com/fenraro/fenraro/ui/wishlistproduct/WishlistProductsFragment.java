/*
 * Lists the products of the wishlist given in the arguments in a grid, shows an empty view when
 * there are none, lets the user remove a product and shows the send buttons that wishlist enables.
 * Reads and removals go through mUncachedSpiceManager with this fragment's hashCode as key: each
 * first joins a pending request of that type and, when none is found, runs a new one whose cache
 * is always expired. The host must implement OnFragmentInteractionListener and hears
 * onRequestStarted before each request and onRequestFinish after it. A successful removal starts a
 * new read, and every successful read resets the adapter, the grid and empty views and the send
 * buttons.
 */
package com.fenraro.fenraro.ui.wishlistproduct;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.WishlistProductsDeleteRequest;
import com.fenraro.fenraro.data.robospice.WishlistProductsReadRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.List;

/**
 * Products of one wishlist, with removal, and the send buttons the wishlist enables. Opening a
 * product and sending are left to the host.
 */
public class WishlistProductsFragment extends BaseFragment implements WishlistProductsAdapter.WishlistProductAdapterListener {

    /**
     * Key under which newInstance stores the wishlist as a Serializable and onCreate reads it
     * back.
     */
    public static final String ARGS_WISHLIST = "wishlist";

    /**
     * Views exist only between onCreateView and onDestroyView; the read callback tests
     * mRecyclerView for null to know whether they are still there.
     */
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private View mSendImagesBtn;
    private View mSendDatasheetsBtn;
    private View mSendFlyersBtn;
    private View mSendPreparationsBtn;

    /**
     * Null when no arguments were set; showSendButtons then hides every button.
     */
    private Wishlist mWishlist;
    /**
     * Built in onCreate rather than with the view, so it survives view re-creation and still takes
     * the list from a read that ends after the view is gone.
     */
    private WishlistProductsAdapter mAdapter;
    private OnFragmentInteractionListener mListener;

    public static WishlistProductsFragment newInstance(Wishlist wishlist) {
        WishlistProductsFragment fragment = new WishlistProductsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_WISHLIST, wishlist);
        fragment.setArguments(args);
        return fragment;
    }

    public WishlistProductsFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that can't take the callbacks fails at once instead of at the first
        // click or request.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mWishlist = (Wishlist) args.getSerializable(ARGS_WISHLIST);
        }
        mAdapter = new WishlistProductsAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wishlist_products, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mEmptyView = view.findViewById(R.id.empty_view);
        mSendImagesBtn = view.findViewById(R.id.send_images_btn);
        mSendDatasheetsBtn = view.findViewById(R.id.send_datasheets_btn);
        mSendFlyersBtn = view.findViewById(R.id.send_flyers_btn);
        mSendPreparationsBtn = view.findViewById(R.id.send_preparations_btn);

        // The column count is an integer resource, so it can differ between resource
        // configurations.
        int columns = mContext.getResources().getInteger(R.integer.product_list_rv_column);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, columns));
        mRecyclerView.setAdapter(mAdapter);

        mSendImagesBtn.setOnClickListener(v -> mListener.onSendImagesClicked());
        mSendDatasheetsBtn.setOnClickListener(v -> mListener.onSendDatasheetsClicked());
        mSendFlyersBtn.setOnClickListener(v -> mListener.onSendFlyersClicked());
        mSendPreparationsBtn.setOnClickListener(v -> mListener.onSendPreparationsClicked());
        // Hidden until the products are known.
        showSendButtons(false);

        // Each new view starts a read, so the list is loaded again whenever the view is rebuilt.
        enqueWishlistProductsReadRequest();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the views lets the read callback see that the view is gone and skip the view
        // updates.
        mRecyclerView = null;
        mEmptyView = null;
        mSendImagesBtn = null;
        mSendDatasheetsBtn = null;
        mSendFlyersBtn = null;
        mSendPreparationsBtn = null;
    }

    @Override
    public void onWishlistProductClicked(Product wishlistProduct) {
        mListener.onWishlistProductClicked(wishlistProduct);
    }

    @Override
    public void onWishlistProductTrashClicked(Product product) {
        // The API removes a wishlist row by its id; the product id is the fallback it accepts.
        String id = !TextUtils.isEmpty(product.idWishlistProducts) ? product.idWishlistProducts : product.idProduct;
        // Paired with onRequestFinish in the delete listener's success and failure callbacks.
        mListener.onRequestStarted();
        // If a Boolean request under this fragment's key is already pending the listener joins it;
        // otherwise RoboSpice calls onRequestNotFound, which executes the delete.
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, WishlistProductsFragment.this.hashCode(),
                new WishlistProductsDeleteRequestListener(id));
    }

    /**
     * Same pattern as removal: join a pending read under this fragment's key, or let
     * onRequestNotFound start one.
     */
    private void enqueWishlistProductsReadRequest() {
        mListener.onRequestStarted();
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, WishlistProductsFragment.this.hashCode(),
                new WishlistProductsReadRequestListener());
    }

    /**
     * Each send button shows only when the wishlist enables that material and has products.
     */
    private void showSendButtons(boolean hasProducts) {
        // Testing mWishlist here keeps the flag reads below from running on null. Example:
        // hasProducts true with only enableDownloadImages set shows the images button and hides
        // the other three.
        boolean show = hasProducts && mWishlist != null;
        mSendImagesBtn.setVisibility(show && mWishlist.enableDownloadImages ? View.VISIBLE : View.GONE);
        mSendDatasheetsBtn.setVisibility(show && mWishlist.enableDownloadDatasheets ? View.VISIBLE : View.GONE);
        mSendFlyersBtn.setVisibility(show && mWishlist.enableDownloadFlyers ? View.VISIBLE : View.GONE);
        mSendPreparationsBtn.setVisibility(show && mWishlist.enableDownloadPreparations ? View.VISIBLE : View.GONE);
    }

    private class WishlistProductsReadRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException exception) {
            mListener.onRequestFinish();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestSuccess(ApiResponse response) {
            mListener.onRequestFinish();
            // The payload is cast unchecked to a product list; a null response leaves the list
            // null, which counts as having no products.
            List<Product> products = response != null ? (List<Product>) response.message : null;
            mAdapter.setWishlistProductList(products);
            if (mRecyclerView == null) {
                return;
            }
            // Null and empty lists both hide the grid and the send buttons and show the empty
            // view.
            boolean hasProducts = products != null && !products.isEmpty();
            mRecyclerView.setVisibility(hasProducts ? View.VISIBLE : View.GONE);
            mEmptyView.setVisibility(hasProducts ? View.GONE : View.VISIBLE);
            showSendButtons(hasProducts);
        }

        @Override
        public void onRequestNotFound() {
            // No read was pending: a new one for this wishlist's id runs with its cache always
            // expired, so the server is asked each time.
            mUncachedSpiceManager.execute(new WishlistProductsReadRequest(mWishlist.idWishlist),
                    WishlistProductsFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new WishlistProductsReadRequestListener());
        }
    }

    private class WishlistProductsDeleteRequestListener extends BaseRequestListener<Boolean> {

        /**
         * Kept so onRequestNotFound can build the delete request for the same row.
         */
        private final String mId;

        WishlistProductsDeleteRequestListener(String id) {
            mId = id;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException exception) {
            mListener.onRequestFinish();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean isSuccess) {
            mListener.onRequestFinish();
            // The list is read again, so it shows what the server holds now.
            enqueWishlistProductsReadRequest();
        }

        @Override
        public void onRequestNotFound() {
            // As in the read listener: with nothing pending, a new delete for the stored id runs
            // with its cache always expired.
            mUncachedSpiceManager.execute(new WishlistProductsDeleteRequest(mId),
                    WishlistProductsFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new WishlistProductsDeleteRequestListener(mId));
        }
    }

    /**
     * The host activity implements this; onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onRequestStarted();

        void onRequestFinish();

        void onWishlistProductClicked(Product product);

        void onSendImagesClicked();

        void onSendDatasheetsClicked();

        void onSendFlyersClicked();

        void onSendPreparationsClicked();
    }
}
