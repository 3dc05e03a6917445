/*
 * Shows the user's wishlists in a grid and runs read, create and delete calls on them through one
 * request path. Each action builds a WishlistRequest and stores it in mWishlistRequest, then
 * attaches a WishlistRequestListener under the fragment's hashCode() key. When nothing is pending,
 * that listener sends the stored request. Each successful response replaces the whole list held by
 * the adapter. A Product passed to newInstance rides on the next create request and is dropped
 * once that create succeeds, and the host activity must implement OnFragmentInteractionListener.
 */
package com.fenraro.fenraro.ui.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.WishlistRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.SingleInputCreateDialog;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

public class WishlistFragment extends BaseFragment implements WishlistAdapter.WishlistAdapterListener,
        SingleInputCreateDialog.OnDialogInteractionListener {

    /**
     * Bundle key for the optional Product, which onCreate reads back with getSerializable.
     */
    public static final String ARGS_PRODUCT = "product";

    private OnFragmentInteractionListener mListener;

    private WishlistAdapter mAdapter;
    private WishlistRequest mWishlistRequest;

    /**
     * List shown by the adapter; it starts empty in onCreate and each successful response replaces
     * it rather than editing it.
     */
    private List<Wishlist> mWishlistList;

    @BindView(R.id.wishlistRecyclerView) RecyclerView mWishlistRecyclerView;

    /**
     * Product to attach to the next create request; null when none was given or after a create has
     * succeeded.
     */
    private Product mProduct;

    public static WishlistFragment newInstance() {
        return new WishlistFragment();
    }

    /**
     * The product goes into the arguments rather than a field, so onCreate can read it back after
     * the fragment is recreated.
     */
    public static WishlistFragment newInstance(Product product) {
        WishlistFragment fragment = new WishlistFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both are made before any view exists, so onCreateView can hand the current list to the
        // adapter each time the view is rebuilt.
        mWishlistList = new ArrayList<>();
        mAdapter = new WishlistAdapter(this);

        Bundle args = getArguments();
        if (args != null) {
            mProduct = (Product) args.getSerializable(ARGS_PRODUCT);
        }

        AnalyticsUtils.preferiti();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wishlist, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        final int columns = getActivity().getResources().getInteger(R.integer.wishlist_columns);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, columns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter position 0 spans the full row and every other position takes one cell;
                // with 3 columns, position 0 fills row one and positions 1 to 3 share row two.
                return position == 0 ? columns : 1;
            }
        });
        mWishlistRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter.setWishlistList(mWishlistList);
        mWishlistRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the lists on every resume, so changes made on other screens show up when the
        // user returns.
        enqueWishlistReadRequest();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive the callbacks, since the request and
        // click paths call mListener without checks.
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
    public void onCreateClicked() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The dialog gets this fragment as its listener, so the entered name comes back through
        // onWishlistCreateConfirm.
        SingleInputCreateDialog fragment = SingleInputCreateDialog.newInstance(getString(R.string.create_new_list),
                getString(R.string.wishlist_new), getString(R.string.create_list), InputType.TYPE_CLASS_TEXT, this);
        fragment.show(fm, SingleInputCreateDialog.TAG);
    }

    @Override
    public void onTrashClicked() {
        List<String> toRemoveList = mAdapter.getElementsToRemove();
        // An empty selection only shows a message and sends no delete request.
        if (toRemoveList.isEmpty()) {
            mActivity.showInfoMessage(getString(R.string.error_empty_selection));
            return;
        }
        enqueWishlistDeleteRequest(toRemoveList);
    }

    @Override
    public void onWishlistClicked(Wishlist wishlist) {
        // Lists with no products are not opened; the user gets a message instead.
        if (wishlist.productsCount == 0) {
            mActivity.showInfoMessage(getString(R.string.error_empty_list));
            return;
        }
        mListener.onWishlistClicked(wishlist);
    }

    @Override
    public void onWishlistCreateConfirm(String newWishlistName) {
        // TextUtils.isEmpty covers null and the empty string; a name made only of spaces still
        // passes.
        if (TextUtils.isEmpty(newWishlistName)) {
            mActivity.showInfoMessage(getString(R.string.error_empty_string));
            return;
        }

        AnalyticsUtils.preferitiNuovaLista();
        enqueWishlistCreateRequest(newWishlistName);
    }

    private void enqueWishlistReadRequest() {
        enqueWishlistRequest(null, null, WishlistRequest.RequestType.READ, null);
    }

    private void enqueWishlistCreateRequest(String newWishlistName) {
        // Only create carries mProduct, which may be null.
        enqueWishlistRequest(null, newWishlistName, WishlistRequest.RequestType.CREATE, mProduct);
    }

    private void enqueWishlistUpdateRequest(List<String> wishlistIds, String newWishlistName) {
        enqueWishlistRequest(wishlistIds, newWishlistName, WishlistRequest.RequestType.UPDATE, null);
    }

    private void enqueWishlistDeleteRequest(List<String> wishlistIds) {
        enqueWishlistRequest(wishlistIds, null, WishlistRequest.RequestType.DELETE, null);
    }

    /**
     * mWishlistRequest is set before the listener is added because onRequestNotFound sends
     * whatever this field holds at that moment. The request type is passed into the listener so
     * that success handling can recognise a create.
     */
    private void enqueWishlistRequest(List<String> wishlistIds, String newWishlistName, WishlistRequest.RequestType requestType, Product product) {
        mListener.onRequestStarted();
        mWishlistRequest = new WishlistRequest(wishlistIds, newWishlistName, requestType, product);
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(), new WishlistRequestListener(requestType));
    }

    /**
     * Handles every wishlist response; as an inner class it reads and writes the fragment's fields
     * directly.
     */
    private class WishlistRequestListener extends BaseRequestListener<ApiResponse> {

        WishlistRequest.RequestType requestType;

        public WishlistRequestListener(WishlistRequest.RequestType requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onRequestSuccess(ApiResponse apiResponse) {
            mListener.onRequestFinish();
            // For every request type the response message is taken as the full updated list, so
            // the adapter is reset rather than patched.
            mWishlistList = (List<Wishlist>) apiResponse.message;
            mAdapter.setWishlistList(mWishlistList);

            if (requestType == WishlistRequest.RequestType.CREATE) {
                // Clearing the product after a successful create stops later creates from
                // attaching it again.
                mProduct = null;
            }
        }

        @Override
        public void onRequestNotFound() {
            // Nothing is pending under this key, so the stored request is sent now with a fresh
            // listener of the same type. ALWAYS_EXPIRED means no cached result is reused.
            mUncachedSpiceManager.execute(mWishlistRequest, WishlistFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new WishlistRequestListener(requestType));
        }

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            // On failure the shown list is left as it was; only the loading state is closed and a
            // network error is shown.
            mListener.onRequestFinish();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }
    }

    /**
     * Contract the host activity must meet; onAttach throws without it.
     */
    public interface OnFragmentInteractionListener {
        void onRequestStarted();

        void onWishlistClicked(Wishlist wishlist);

        void onRequestFinish();
    }
}
