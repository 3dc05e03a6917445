/*
 * Lets the user fill a template's product slots with products taken from their wishlists, then
 * opens a preview of the choice. onCreate looks up the template named by the template_id argument,
 * and onCreateView starts loading the user's wishlists and builds the grid: a wishlist selector
 * row, then a header and numbered slots for each enabled section. Picking a wishlist loads its
 * products; tapping a slot offers those products, and each pick re-checks the per-section minimums
 * that enable the next button. The selector, the slots and the validity check all share mItemList,
 * whose header order defines the sections.
 */
package com.fenraro.fenraro.ui.servicesforyouproducts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.ChosenForYouProductsItem;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.WishlistProductsReadRequest;
import com.fenraro.fenraro.data.robospice.WishlistRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.fenraro.fenraro.ui.servicesforyoupreview.ServicesForYouPreviewActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the selector and slot taps from ServicesForYouProductsAdapter through its
 * OnItemClickListener.
 */
public class ServicesForYouProductsFragment extends BaseFragment implements ServicesForYouProductsAdapter.OnItemClickListener {

    public static final String ARG_TEMPLATE_ID = "template_id";

    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.nextButton) Button mNextButton;

    /**
     * Stays empty until WishlistRequestListener succeeds, then is replaced by the list from the
     * response.
     */
    private List<Wishlist> mWishlistList = new ArrayList<>();
    /**
     * Starts at -1 so that the first wishlist picked always counts as a change and triggers a
     * product load.
     */
    private int mWishlistPosition = -1;

    private Template mTemplate;
    private List<ChosenForYouProductsItem> mItemList;
    private ServicesForYouProductsAdapter mAdapter;
    /**
     * The same object sits in mItemList, so setting its wishlist and notifying the adapter redraws
     * the selector row.
     */
    private ChosenForYouProductsItem mItemWishlistSelector;
    /**
     * Holds null until a wishlist's products have been read successfully.
     */
    private ArrayList<Product> mWishlistProductList;

    /**
     * Minimum filled slots for each section; a value stays 0 only when that section is disabled,
     * which both onNextClick and isListValid rely on.
     */
    private int mSection1Min = 0;
    private int mSection2Min = 0;

    public static ServicesForYouProductsFragment newInstance(String templateId) {
        ServicesForYouProductsFragment f = new ServicesForYouProductsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE_ID, templateId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any exception from reading the argument or finding the template is reported as an
            // error message instead of ending onCreate abruptly.
            String templateId = getArguments().getString(ARG_TEMPLATE_ID);
            mTemplate = App.getUser().getChosenForYouData().getTemplateById(templateId);

            // Filled by buildList once the view is created.
            mItemList = new ArrayList<>();

            AnalyticsUtils.serviziTemplateId(mTemplate.idTemplate);
        } catch (Exception e) {
            mActivity.showErrorMessage(e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services_for_you_products, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // The wishlist load runs in the background; buildList lays out the slots without waiting
        // for it.
        enqueWishlistRequest();
        buildList();

        return rootView;
    }

    /**
     * INTERACTION METHODS
     */

    @Override
    public void onDropdownClick() {
        String title = getString(R.string.msg_choose_wishlist);
        // Builds the dialog labels from the wishlists loaded by WishlistRequestListener; before that
        // request succeeds the list is empty.
        String[] items = new String[mWishlistList.size()];
        for (int i = 0; i < mWishlistList.size(); i++) {
            items[i] = mWishlistList.get(i).name;
        }

        ListDialog.newInstance(
                title, items, new ListDialog.ListDialogListener() {
                    @Override
                    public void onItemClicked(int position) {
                        // Picking the wishlist that is already selected does nothing, so its
                        // products are not loaded again.
                        if (mWishlistPosition != position) {
                            mWishlistPosition = position;

                            final Wishlist wishlist = mWishlistList.get(position);
                            mItemWishlistSelector.wishlist = wishlist;
                            mAdapter.notifyDataSetChanged();

                            // On success the product list of this wishlist replaces
                            // mWishlistProductList, which the slot dialog reads.
                            enqueWishlistProductsReadRequest(wishlist.idWishlist);
                        }
                    }
                }
        ).show(mActivity);
    }

    /**
     * The dialog lists the products of the selected wishlist, and the one chosen fills the slot at
     * listPosition.
     */
    @Override
    public void onProductClick(int listPosition) {
        // Show Dialog
        ServicesForYouProductsDialog.newInstance(
                getString(R.string.add_product),
                mWishlistProductList,
                new ServicesForYouProductsDialog.ProductListDialogListener() {
                    @Override
                    public void onProductClicked(int position) {
                        Product productItem = mWishlistProductList.get(position);
                        addProductToList(listPosition, productItem);
                    }
                }
        ).show(getActivity().getSupportFragmentManager(), ServicesForYouProductsDialog.TAG);
    }

    @OnClick(R.id.nextButton)
    public void onNextClick() {
        // a disabled first section has no title (its minimum stays 0)
        int section = mSection1Min == 0 ? 1 : 0;

        List<String> section1ProductList = new ArrayList<>();
        List<String> section2ProductList = new ArrayList<>();

        // Sections are counted by the header titles met in list order.
        for (ChosenForYouProductsItem item : mItemList) {
            // With both sections enabled counting starts at 0, so the first header gives 1 and the
            // second 2; with section 1 disabled it starts at 1 and the only header gives 2.
            if (item.type == ChosenForYouProductsItem.TYPE_HEADER) {
                section++;
            }

            // Slots left empty have a null product and are skipped, so only chosen product ids are
            // sent.
            if (item.type == ChosenForYouProductsItem.TYPE_PRODUCT && item.product != null) {
                if (section == 1) {
                    section1ProductList.add(item.product.idProduct);
                } else if (section == 2) {
                    section2ProductList.add(item.product.idProduct);
                }
            }
        }

        // The preview receives the template id and the ids of each section as separate arrays,
        // possibly empty.
        startActivity(
                ServicesForYouPreviewActivity.getCallingIntent(
                        getActivity(),
                        mTemplate.idTemplate,
                        section1ProductList.toArray(new String[]{}),
                        section2ProductList.toArray(new String[]{})
                )
        );
    }

    /**
     * HELPER METHODS
     */

    private void buildList() {
        // The template keeps these counts as strings; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int section1 = Integer.parseInt(mTemplate.section1);
        int section2 = Integer.parseInt(mTemplate.section2);
        int numMax1 = Integer.parseInt(mTemplate.numMax);
        int numMax2 = Integer.parseInt(mTemplate.numMax2);

        // A section is dropped only when both its minimum and its maximum are 0.
        final boolean section1enabled = !(section1 == 0 && numMax1 == 0);
        final boolean section2enabled = !(section2 == 0 && numMax2 == 0);

        final ChosenForYouProductsItem itemWishlistSelector = new ChosenForYouProductsItem(ChosenForYouProductsItem.TYPE_SELECTOR);
        mItemWishlistSelector = itemWishlistSelector;
        mItemList.add(itemWishlistSelector);

        if (section1enabled) {
            // A section with no stated minimum still needs one product: section1 "0" with numMax
            // "3" gives a minimum of 1 and three slots, while "2" with "5" gives a minimum of 2
            // and five slots.
            mSection1Min = section1 > 0 ? section1 : 1;

            mItemList.add(new ChosenForYouProductsItem(ChosenForYouProductsItem.TYPE_HEADER));
            // The slot count is the larger of minimum and maximum, so a maximum below the minimum
            // never hides required slots.
            addProductItems(Math.max(section1, numMax1));
        }

        if (section2enabled) {
            mSection2Min = section2 > 0 ? section2 : 1;

            mItemList.add(new ChosenForYouProductsItem(ChosenForYouProductsItem.TYPE_HEADER));
            addProductItems(Math.max(section2, numMax2));
        }

        // Each product or empty cell takes one of these columns.
        final int columns = getActivity().getResources().getInteger(R.integer.common_grid_columns);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // titles and the wishlist selector take the full row
                boolean isHeader = mItemList.get(position).type == ChosenForYouProductsItem.TYPE_HEADER ||
                        mItemList.get(position).type == ChosenForYouProductsItem.TYPE_SELECTOR;

                return (isHeader) ? columns : 1;
            }
        });
        mRv.setLayoutManager(layoutManager);

        mAdapter = new ServicesForYouProductsAdapter(mItemList, this);
        mRv.setAdapter(mAdapter);
    }

    /**
     * Replaces the product in the slot at position, refreshes the adapter and re-evaluates whether
     * the next button may be enabled.
     */
    private void addProductToList(int position, Product product) {
        mItemList.get(position).product = product;
        mAdapter.setData(mItemList);
        mNextButton.setEnabled(isListValid());
    }

    private void addProductItems(int max) {
        for (int i = 0; i < max; i++) {
            ChosenForYouProductsItem item = new ChosenForYouProductsItem(ChosenForYouProductsItem.TYPE_PRODUCT);
            // Slots are numbered from 1 within each section.
            item.index = i + 1;
            mItemList.add(item);
        }

        // pad odd rows on tablets with an empty cell
        if (isTablet && max % 2 != 0) {
            // For example three slots get one empty cell, making four cells.
            mItemList.add(new ChosenForYouProductsItem(ChosenForYouProductsItem.TYPE_EMPTY));
        }
    }

    /**
     * Counts the filled slots of each section, using the same header counting as onNextClick, and
     * compares them with the section minimums.
     */
    private boolean isListValid() {
        int section = mSection1Min == 0 ? 1 : 0;

        int productCountSection1 = 0;
        int productCountSection2 = 0;

        for (ChosenForYouProductsItem item : mItemList) {
            if (item.type == ChosenForYouProductsItem.TYPE_HEADER) {
                section++;
            }

            if (item.type == ChosenForYouProductsItem.TYPE_PRODUCT && item.product != null) {
                if (section == 1) {
                    productCountSection1++;
                } else if (section == 2) {
                    productCountSection2++;
                }
            }
        }

        // With a minimum of 2 and one filled slot this is false; a disabled section has a minimum
        // of 0 and always passes.
        boolean section1valid = (productCountSection1 >= mSection1Min);
        boolean section2valid = (productCountSection2 >= mSection2Min);

        return section1valid && section2valid;
    }

    /**
     * RoboSpice attaches the listener to a request pending under this fragment's hashCode; if none
     * is pending, the listener's onRequestNotFound starts the request itself.
     */
    private void enqueWishlistRequest() {
        ((BaseActivity) getActivity()).showLoading();
        mUncachedSpiceManager.addListenerIfPending(
                ApiResponse.class,
                hashCode(),
                new WishlistRequestListener()
        );
    }

    /**
     * Uses the same hashCode key as the wishlist request, so a wishlist read still pending under
     * that key receives this listener.
     */
    private void enqueWishlistProductsReadRequest(String idWishlist) {
        ((BaseActivity) getActivity()).showLoading();
        mUncachedSpiceManager.addListenerIfPending(
                ApiResponse.class,
                hashCode(),
                new WishlistProductReadRequestListener(idWishlist)
        );
    }

    /**
     * API CALL LISTENERS
     */

    private class WishlistRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException throwable) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(
                    getString(R.string.error_network)
            );
        }

        @Override
        public void onRequestSuccess(final ApiResponse result) {
            ((BaseActivity) getActivity()).hideLoading();
            // The response message is cast to a wishlist list; nothing is redrawn because the
            // dialog reads the list each time it opens.
            mWishlistList = (List<Wishlist>) result.message;
        }

        @Override
        public void onRequestNotFound() {
            // A READ request with no other arguments fetches the user's wishlists.
            WishlistRequest wishlistRequest = new WishlistRequest(
                    null,
                    null,
                    WishlistRequest.RequestType.READ,
                    null);

            // ALWAYS_EXPIRED makes RoboSpice ignore any cached result and fetch again, under the
            // same key the pending check used.
            mUncachedSpiceManager.execute(
                    wishlistRequest, ServicesForYouProductsFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new WishlistRequestListener()
            );
        }
    }

    private class WishlistProductReadRequestListener extends BaseRequestListener<ApiResponse> {

        /**
         * Kept so that onRequestNotFound can build the read request for this wishlist.
         */
        private String idWishlist;

        public WishlistProductReadRequestListener(String idWishlist) {
            this.idWishlist = idWishlist;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException throwable) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(
                    getString(R.string.error_network)
            );
        }

        @Override
        public void onRequestSuccess(final ApiResponse result) {
            ((BaseActivity) getActivity()).hideLoading();
            // The cast result becomes the list shown the next time a slot is tapped.
            mWishlistProductList = (ArrayList<Product>) result.message;
        }

        @Override
        public void onRequestNotFound() {
            // Runs only when no read is pending under the fragment's key.
            WishlistProductsReadRequest request = new WishlistProductsReadRequest(idWishlist);

            mUncachedSpiceManager.execute(
                    request,
                    ServicesForYouProductsFragment.this.hashCode(),
                    DurationInMillis.ALWAYS_EXPIRED,
                    new WishlistProductReadRequestListener(idWishlist)
            );
        }

    }

}
