/*
 * Shows one product's detail screen. It fills bound views from a Product and a video list passed
 * in as fragment arguments, and turns taps into navigation, host callbacks or network requests.
 * onCreate reads the arguments, and onCreateView binds the views and calls loadUi only when the
 * user has an account. loadUi then decides which sections, prices and feature icons are visible.
 * Before each request the activity's loading indicator is shown and the RoboSpice manager is asked
 * for a pending request under the fragment's hashCode. The listener's onRequestNotFound then
 * starts the real request, and its success or failure callback hides the indicator again.
 */
package com.fenraro.fenraro.ui.productdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Email;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.ProductFeature;
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.FeedbackEmailListRequest;
import com.fenraro.fenraro.data.robospice.SendFeedBackRequest;
import com.fenraro.fenraro.data.robospice.WishlistProductAddRequest;
import com.fenraro.fenraro.data.robospice.WishlistRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.activities.FullscreenImageActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ConfirmDialog;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.fenraro.fenraro.ui.components.views.ProductImageView;
import com.fenraro.fenraro.ui.splash.SplashActivity;
import com.fenraro.fenraro.ui.utils.UiUtils;
import com.fenraro.fenraro.ui.videolist.VideoListActivity;
import com.fenraro.fenraro.ui.wishlist.WishlistActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.dialogs.HdxDialog;
import it.zenvolio.handroix.providers.HdxPicassoProvider;
import it.zenvolio.handroix.utils.HdxUiUtility;

import java.util.ArrayList;
import java.util.List;


/**
 * The host activity must implement OnFragmentInteractionListener, and the fragment should be built
 * through newInstance so that onCreate finds its arguments.
 */
public class ProductDetailFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; the values are read back under the same
     * keys.
     */
    public static final String ARGS_PRODUCT = "product";
    public static final String ARGS_VIDEO = "video";

    @BindView(R.id.image)
    ProductImageView mImage;
    @BindView(R.id.brandImage)
    ImageView mBrandImage;
    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.code)
    TextView mCodeTv;
    @BindView(R.id.description)
    TextView mDescriptionTv;
    @BindView(R.id.definition)
    TextView mDefinitionTv;
    @BindView(R.id.description_divider)
    View mDescriptionDivider;
    @BindView(R.id.definition_divider)
    View mDefinitionDivider;
    @BindView(R.id.cooking_technology)
    TextView mCookingTechnologyTv;
    @BindView(R.id.cooking_description)
    TextView mCookingDescriptionTv;
    @BindView(R.id.complete_profile_gdo)
    TextView mCompleteProfileGdoTv;
    @BindView(R.id.price_container)
    LinearLayout mPriceContainer;
    @BindView(R.id.price_pc_container)
    LinearLayout mPricePcContainer;
    @BindView(R.id.price_box_container)
    LinearLayout mPriceBoxContainer;
    @BindView(R.id.pc_box_container)
    LinearLayout mPcBoxContainer;
    @BindView(R.id.expiration_container)
    LinearLayout mExpirationContainer;
    @BindView(R.id.cooking_container)
    LinearLayout mCookingContainer;
    @BindView(R.id.weight_container)
    LinearLayout mWeightContainer;
    @BindView(R.id.price_list_title)
    TextView mPriceListTitleTv;
    @BindView(R.id.price_pc)
    TextView mPricePcTv;
    @BindView(R.id.price_box)
    TextView mPriceBoxTv;
    @BindView(R.id.pc_box)
    TextView mPcBoxTv;
    @BindView(R.id.box_pl)
    TextView mBoxPlTv;
    @BindView(R.id.box_pl_container)
    LinearLayout mBoxPlContainer;
    @BindView(R.id.expiration)
    TextView mExpirationTv;
    @BindView(R.id.weight)
    TextView mWeightTv;
    @BindView(R.id.gdo)
    Button mGdoBtn;
    @BindView(R.id.datasheet)
    Button mDatasheetBtn;
    @BindView(R.id.feature_container_row1)
    LinearLayout mProductFeatureContainerRow1;
    @BindView(R.id.feature_container_row2)
    LinearLayout mProductFeatureContainerRow2;
    @BindView(R.id.product_detail_video)
    LinearLayout mVideoButton;
    @BindView(R.id.product_detail_video_bar)
    ImageView mVideoButtonBar;

    /**
     * Read from the arguments in onCreate and null when no arguments were set. Most handlers and
     * loadUi dereference it without a check, so a product must be supplied.
     */
    private Product mProduct;
    /**
     * Passed unchanged to the video list screen; null or empty hides the video button in loadUi.
     */
    private ArrayList<Video> mVideos;
    /**
     * Set in onAttach and cleared in onDetach, so the material and similar-product clicks only
     * reach the host while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    public ProductDetailFragment() {

    }

    /**
     * Stores the arguments on the fragment rather than in fields, so the framework restores them
     * when it recreates the fragment and onCreate can read them again.
     */
    public static ProductDetailFragment newInstance(Product product, ArrayList<Video> videos) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_PRODUCT, product);
        args.putParcelableArrayList(ARGS_VIDEO, videos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was made with the empty constructor; both fields
        // then stay null.
        Bundle args = getArguments();
        if (args != null) {
            mProduct = (Product) args.getSerializable(ARGS_PRODUCT);
            mVideos = (ArrayList<Video>) args.getSerializable(ARGS_VIDEO);
        }
        // The detail-view analytics event is sent once per onCreate, and only when a product is
        // known.
        if (mProduct != null) {
            AnalyticsUtils.dettaglioProdotto(mProduct.idProduct);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // The unbinder is kept in the base class field so the bound views can be released with the
        // view.
        mUnbinder = ButterKnife.bind(this, view);

        // Without an account the splash screen is launched and loadUi is skipped, so the returned
        // view keeps its layout defaults. loadUi itself reads getAccount() later, so this check
        // also keeps that call from seeing null.
        if (App.getUser().getAccount() == null) {
            startActivity(SplashActivity.getCallingIntent(getActivity()));
        } else {
            loadUi(mProduct);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time surfaces a wrong host immediately, instead of on the first
        // forwarded click.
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

    @OnClick(R.id.image)
    public void openImageFullscreen() {
        // Opens the first product image using the same "@3x" suffix as loadUi, chosen with the
        // inherited isTablet flag.
        startActivity(FullscreenImageActivity.getCallingIntent(getActivity(), mProduct.getFirstImageUrl(isTablet,
                "@3x")));
    }

    @OnClick(R.id.datasheet)
    public void openDatasheetPdf() {
        // Only the first datasheet entry is used; it is appended to the current environment's
        // endpoint and opened with ACTION_VIEW by whatever app handles it. An empty list does
        // nothing.
        if (mProduct != null && !mProduct.datasheetPdf.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.getEnvironment().getEndpoint() +
                    mProduct.datasheetPdf.get(0)));
            startActivity(intent);
        }
    }

    @OnClick(R.id.sezione_materiali)
    public void forwardMaterialClick() {
        // Forwarded to the host together with the current product; the fragment does no navigation
        // of its own here.
        mListener.onProductMaterialClicked(mProduct);
    }

    @OnClick(R.id.sezione_prodotti_simili)
    public void forwardSimilarClick() {
        mListener.onProductSimilarClicked();
    }

    @OnClick(R.id.action_wishlist)
    public void enqueWishlistRequest() {
        // Guests only get the feature-unavailable dialog and no request or analytics event.
        if (App.getUser().isGuest()) {
            UiUtils.showFeatureUnavailableDialog(getActivity(), getActivity().getSupportFragmentManager());
        } else if (mProduct != null) {

            AnalyticsUtils.dettaglioProdottoAggiuntaWishlist(mProduct.idProduct);

            // start request
            ((BaseActivity) getActivity()).showLoading();
            // If a request keyed by this fragment's hashCode is still running, the new listener
            // joins it. Otherwise RoboSpice calls the listener's onRequestNotFound, which starts
            // the wishlist read. All actions share this key, so a tap while any of them is pending
            // joins that pending request.
            mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(),
                    new WishlistRequestListener());
        }
    }

    @OnClick(R.id.action_contact)
    public void enqueContactRequest() {

        // Unlike the wishlist action, this path has no guest or null-product check before reading
        // mProduct.
        AnalyticsUtils.dettaglioProdottoFeedback(mProduct.idProduct);

        // start request
        ((BaseActivity) getActivity()).showLoading();
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(), new ContactRequestListener());
    }

    @OnClick(R.id.action_email)
    public void enqueEmailRequest() {
        // we suppose that the context is a baseActivity
        ((BaseActivity) getActivity()).showLoading();

        // Starts the chain that reads the commercial contact address and, after confirmation,
        // sends the request through enqueGdoRequest.
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(), new EmailRequestListener());
    }

    /**
     * Called from the confirm dialog in EmailRequestListener with the address the user accepted.
     */
    public void enqueGdoRequest(String email) {
        // we suppose that the context is a baseActivity
        ((BaseActivity) getActivity()).showLoading();

        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(),
                new SendFeedbackGdoRequestListener(email));
    }

    /**
     * Called from the list dialog in WishlistRequestListener with the id of the wishlist the user
     * picked.
     */
    public void enqueWishlistProductAddRequest(String idWishlist) {
        // we suppose that the context is a baseActivity
        ((BaseActivity) getActivity()).showLoading();

        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(),
                new WishlistProductAddRequestListener(idWishlist));
    }

    /**
     * Callbacks the host activity implements for the section taps this fragment does not handle
     * itself.
     */
    public interface OnFragmentInteractionListener {
        void onProductMaterialClicked(Product product);

        void onProductSimilarClicked();
    }

    /**
     * Reads the commercial-section email list. On success it asks the user to confirm sending to
     * the first address, and confirming starts the second request through enqueGdoRequest.
     */
    private class EmailRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse apiResponse) {
            ((BaseActivity) getActivity()).hideLoading();
            if (apiResponse != null) {
                // The response message is cast to a list of Email, and only its first element is
                // shown and used.
                final Email email = ((List<Email>) apiResponse.message).get(0);
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.gdo_request), getString
                        (R.string.msg_request_gdo_email, email.getEmail()));
                // A null label keeps the dialog's default button text; the confirm click dismisses
                // first, then starts the second request with the captured address.
                confirmDialog.setConfirmButton(null, new ConfirmDialog.OnDialogInteraction() {
                    @Override
                    public void onClick(ConfirmDialog dialog, View button) {
                        dialog.dismiss();
                        enqueGdoRequest(email.getEmail());
                    }
                });
                confirmDialog.setCancelButton(null, new ConfirmDialog.OnDialogInteraction() {
                    @Override
                    public void onClick(ConfirmDialog dialog, View button) {
                        dialog.dismiss();
                    }
                });
                // The dialog is shown with an empty tag, so it cannot be looked up by tag later.
                confirmDialog.show(getFragmentManager(), "");
            }
        }

        @Override
        public void onRequestNotFound() {
            // The section constant selects which contact addresses the server returns;
            // ContactRequestListener asks for the feedback section instead.
            FeedbackEmailListRequest request = new FeedbackEmailListRequest(Email.SECTION_COMMERCIAL);
            // The new listener is keyed by the same hashCode, so later taps reattach to this
            // request while it runs.
            mUncachedSpiceManager.execute(request, ProductDetailFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new EmailRequestListener());
        }
    }

    /**
     * Sends the feedback request to one address and reports success with an info message.
     */
    private class SendFeedbackGdoRequestListener extends BaseRequestListener<ApiResponse> {

        /**
         * Kept so the listener created in onRequestNotFound sends to the same address the user
         * confirmed.
         */
        public String mEmail;

        public SendFeedbackGdoRequestListener(String email) {
            mEmail = email;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse apiResponse) {
            ((BaseActivity) getActivity()).hideLoading();
            if (apiResponse != null) {
                // A null response hides the loading indicator without showing any message.
                mActivity.showInfoMessage(getString(R.string.msg_request_gdo_success));
            }
        }

        @Override
        public void onRequestNotFound() {
            // The request itself Base64-encodes question and body. The last argument tags the
            // feedback type.
            SendFeedBackRequest request = new SendFeedBackRequest(
                    mEmail,
                    "price list request",
                    "price list body",
                    "pricelist");
            // A fresh listener carrying the same address is registered, so a later join under this
            // key still knows the recipient.
            mUncachedSpiceManager.execute(request, ProductDetailFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new SendFeedbackGdoRequestListener(mEmail));
        }
    }

    /**
     * Reads the feedback-section address list and opens the device's email app addressed to its
     * first entry. The subject is built from the product name and reference through the
     * ph_middle_dash format string.
     */
    private class ContactRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse apiResponse) {
            ((BaseActivity) getActivity()).hideLoading();
            if (apiResponse != null) {
                ArrayList<Email> emails = (ArrayList<Email>) apiResponse.message;
                // An empty list only hides the loading indicator; no email app is opened and no
                // message is shown.
                if (!emails.isEmpty()) {
                    HdxDialog.openEmailDefaultApp(
                            mContext,
                            new String[]{emails.get(0).getEmail()},
                            mContext.getString(R.string.ph_middle_dash, mProduct.name, mProduct.reference),
                            null,
                            null)
                    ;
                }
            }
        }

        @Override
        public void onRequestNotFound() {
            FeedbackEmailListRequest request = new FeedbackEmailListRequest(Email.SECTION_FEEDBACK);
            mUncachedSpiceManager.execute(request, ProductDetailFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new ContactRequestListener());
        }
    }

    /**
     * Reads the user's wishlists. With at least one, it shows a picker of their names and adds the
     * product to the chosen one. With none, it offers a dialog whose create action opens
     * WishlistActivity with the product.
     */
    public class WishlistRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse apiResponse) {
            ((BaseActivity) getActivity()).hideLoading();
            if (apiResponse != null) {
                final List<Wishlist> wishlists = (List<Wishlist>) apiResponse.message;
                if (wishlists.size() > 0) {
                    String title = getString(R.string.select_list);
                    // The items array is filled in list order, so a clicked position maps straight
                    // back to the same index in wishlists.
                    String[] items = new String[wishlists.size()];
                    for (int i = 0; i < wishlists.size(); i++) {
                        items[i] = wishlists.get(i).name;
                    }

                    ListDialog.newInstance(title, items, new ListDialog.ListDialogListener() {
                        @Override
                        public void onItemClicked(int position) {
                            // Uses the final wishlists list captured from this response, so the id
                            // matches what the dialog displayed.
                            String idWishlist = wishlists.get(position).idWishlist;
                            enqueWishlistProductAddRequest(idWishlist);
                        }
                    }).show(mActivity);
                } else {
                    ProductDetailWishlistDialog productDetailWishlistDialog = ProductDetailWishlistDialog
                            .newInstance();
                    productDetailWishlistDialog.addListener(new ProductDetailWishlistDialog
                            .WishlistNewAskDialogListener() {
                        @Override
                        public void onCreateNewOneClicked() {
                            // The product travels in the intent so WishlistActivity can use it
                            // when the new list is created.
                            Intent wishlistIntent = new Intent(mContext, WishlistActivity.class);
                            wishlistIntent.putExtra(WishlistActivity.ARGS_PRODUCT, mProduct);
                            mContext.startActivity(wishlistIntent);
                        }
                    });
                    productDetailWishlistDialog.show(getActivity().getSupportFragmentManager(),
                            "ProductDetailWishlistDialog");
                }
            }
        }

        @Override
        public void onRequestNotFound() {
            // A READ request; the null arguments are passed through unchanged to WishlistRequest.
            WishlistRequest request = new WishlistRequest(null, null, WishlistRequest.RequestType.READ, null);
            mUncachedSpiceManager.execute(request, ProductDetailFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new WishlistRequestListener());
        }
    }

    /**
     * Adds the current product to one wishlist and reports success with an info message.
     */
    public class WishlistProductAddRequestListener extends BaseRequestListener<ApiResponse> {
        /**
         * Kept so the listener created in onRequestNotFound targets the same wishlist.
         */
        public String mIdWishlist;

        public WishlistProductAddRequestListener(String idWishlist) {
            mIdWishlist = idWishlist;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse apiResponse) {
            ((BaseActivity) getActivity()).hideLoading();
            if (apiResponse != null) {
                mActivity.showInfoMessage(getString(R.string.msg_product_add_success));
            }
        }

        @Override
        public void onRequestNotFound() {
            // The product id is read from the fragment when the request starts, not when the
            // listener is created.
            WishlistProductAddRequest request = new WishlistProductAddRequest(mIdWishlist, mProduct.idProduct);
            mUncachedSpiceManager.execute(request, ProductDetailFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new WishlistProductAddRequestListener(mIdWishlist));
        }
    }

    /**
     * Shows or hides the related views depending on whether text is empty. With no related views,
     * empty text leaves visibility unchanged and the previous text in place. When several calls
     * share one container, the last call decides its final visibility.
     */
    private void setTextToTextViewAndHandleVisibility(TextView textView, String text, View... related) {
        // Empty covers both null and "". For example, an empty definition with related views
        // mDefinitionTv and mDefinitionDivider hides both, while an empty name with no related
        // views keeps whatever text the layout had.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            for (View view : related) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            for (View view : related) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs bound views, a non-null product and a non-null account. Most calls only change
     * visibility away from the layout defaults, so calling it twice on the same view can leave
     * stale states, and feature items would be added again.
     */
    private void loadUi(Product product) {
        // image section
        String imageUrl = product.getFirstImageUrl(UiUtils.isTablet(getActivity()), "@3x");
        // With no image URL, the image view keeps its layout content; the placeholder is only used
        // while a load runs.
        if (!TextUtils.isEmpty(imageUrl)) {
            HdxPicassoProvider.getPicasso(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .into(mImage)
            ;
        }
        // brand
        String brandImageUrl = product.getBrandImageUrl();
        // The brand logo is scaled to fit inside its view without cropping.
        if (!TextUtils.isEmpty(brandImageUrl)) {
            HdxPicassoProvider.getPicasso(mContext)
                    .load(brandImageUrl)
                    .fit()
                    .centerInside()
                    .into(mBrandImage)
            ;
        }
        // name
        setTextToTextViewAndHandleVisibility(mNameTv, product.name);
        setTextToTextViewAndHandleVisibility(mCodeTv, product.reference);
        // The text view is passed as its own related view so that it hides together with its
        // divider.
        setTextToTextViewAndHandleVisibility(mDefinitionTv, product.definition, mDefinitionTv,
                mDefinitionDivider);
        setTextToTextViewAndHandleVisibility(mDescriptionTv, product.description, mDescriptionTv,
                mDescriptionDivider);
        // Order matters because both cooking calls touch mCookingContainer. With readyTo "A" and
        // cookingInfo "", the first call shows the container and the second hides only the
        // description. With readyTo "" and cookingInfo "B", the first call hides the container and
        // the second shows it again.
        setTextToTextViewAndHandleVisibility(mCookingTechnologyTv, product.readyTo, mCookingContainer);
        // With a cooking technology the container stays shown, and only the description follows
        // its own text.
        setTextToTextViewAndHandleVisibility(mCookingDescriptionTv, product.cookingInfo,
                TextUtils.isEmpty(product.readyTo) ? mCookingContainer : mCookingDescriptionTv);
        //no datasheet? hide the button
        if (mProduct.datasheet == 0 || mProduct.datasheetPdf == null ||
                mProduct.datasheetPdf.size() == 0) {
            // Hidden when the datasheet flag is 0 or there is no PDF entry. Otherwise the button
            // keeps its layout visibility, and openDatasheetPdf uses the first entry.
            mDatasheetBtn.setVisibility(View.GONE);
        }

        //no video? hide the button
        if (mVideos == null || mVideos.size() == 0) {
            // Both the button and its bar open the video list, so both are hidden together.
            mVideoButton.setVisibility(View.GONE);
            mVideoButtonBar.setVisibility(View.GONE);
        }

        // Each row follows its formatted value: a null or empty string hides the whole row
        // container.
        setTextToTextViewAndHandleVisibility(mWeightTv, product.getFormattedWeight(), mWeightContainer);
        setTextToTextViewAndHandleVisibility(mPcBoxTv, product.getFormattedPcBox(), mPcBoxContainer);
        setTextToTextViewAndHandleVisibility(mBoxPlTv, product.getFormattedBoxPl(), mBoxPlContainer);
        setTextToTextViewAndHandleVisibility(mExpirationTv, product.getFormattedLife(), mExpirationContainer);

        // price section
        if (!App.getUser().getAccount().isRegistrationLight() && !App.getUser().isGuest()) {
            // If both prices are missing, the whole block is hidden. Otherwise each row follows
            // its own price; the box price needs the piece price, so the piece price call decides
            // the container's visibility.
            if (product.getFormattedPrice() == null && product.getFormattedBoxPrice() == null) {
                // The null check differs from the helper's empty check. If both prices are "", the
                // else branch runs and the piece-price call hides mPriceContainer anyway.
                mPriceContainer.setVisibility(View.GONE);
            } else {
                setTextToTextViewAndHandleVisibility(mPricePcTv, product.getFormattedPrice(), mPricePcContainer,
                        mPriceContainer);
                setTextToTextViewAndHandleVisibility(mPriceBoxTv, product.getFormattedBoxPrice(), mPriceBoxContainer);
            }

            // Only 0 and 1 are handled. Any other value leaves the button and the title as the
            // layout defines them.
            switch (mProduct.enableGdo) {
                case 0:
                    mGdoBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mPriceListTitleTv.setText(R.string.price_list_gdo);
                    break;
            }
        } else {
            // Light-registration and guest users never see prices; they get the complete-profile
            // message instead.
            mPriceContainer.setVisibility(View.GONE);
            mCompleteProfileGdoTv.setVisibility(View.VISIBLE);
        }

        // Product features section
        List<ProductFeature> filteredProductFeatures = new ArrayList<>();
        // Only features whose idFeature equals "3", ignoring case, are kept. A null or empty
        // feature list leaves the filtered list empty, which hides both rows below.
        if (product.features != null && product.features.size() > 0) {
            for (ProductFeature productFeature : product.features) {
                if (productFeature.idFeature.equalsIgnoreCase("3")) {
                    filteredProductFeatures.add(productFeature);
                }
            }
        }

        if (filteredProductFeatures.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // Must limit block of items to 5 -> add line feed if number is bigger
            if (isTablet) {
                // Tablets put every item in one row and hide the second row.
                mProductFeatureContainerRow1.setVisibility(View.VISIBLE);
                mProductFeatureContainerRow2.setVisibility(View.GONE);
            } else {
                mProductFeatureContainerRow1.setVisibility(View.VISIBLE);
                // On phones the second row is shown only when there are more than five items;
                // otherwise it keeps its layout visibility.
                if (filteredProductFeatures.size() > 5) {
                    mProductFeatureContainerRow2.setVisibility(View.VISIBLE);
                }
            }

            // Counts items from 1 so that on phones items six and later go to the second row. For
            // example, seven features put five in row one and two in row two.
            int cont = 0;
            for (ProductFeature productFeature : filteredProductFeatures) {
                // Inflated with a null root, so the item's XML layout params are dropped. They are
                // replaced with zero width and weight 1 so that the items in a row share its width
                // equally.
                LinearLayout featureItem = (LinearLayout) inflater.inflate(R.layout
                        .view_product_detail_feature_item, null);
                LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                        .MATCH_PARENT);
                weightParam.weight = 1;
                featureItem.setLayoutParams(weightParam);
                ImageView imageView;
                TextView textView;
                cont += 1;
                imageView = (ImageView) featureItem.findViewById(R.id.feature_iv);
                textView = (TextView) featureItem.findViewById(R.id.feature_tv);
                // Each listed idFeatureValue selects one drawable. Any other value leaves the icon
                // from the item layout.
                if (productFeature.idFeatureValue.equalsIgnoreCase("38")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_colazione));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("39")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_snack));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("40")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_brunch));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("41")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_pranzo));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("42")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_asporto));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("43")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_aperitivo));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("44")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_cena));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("45")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_dopocena));
                } else if (productFeature.idFeatureValue.equalsIgnoreCase("46")) {
                    imageView.setImageDrawable(HdxUiUtility.getDrawable(mContext, R.drawable.ic_detail_type_altro));
                }
                // The label is set for every kept feature, whether or not an icon was matched.
                textView.setText(productFeature.value);
                if (isTablet) {
                    mProductFeatureContainerRow1.addView(featureItem);
                } else {
                    if (cont > 5) {
                        mProductFeatureContainerRow2.addView(featureItem);
                    } else {
                        mProductFeatureContainerRow1.addView(featureItem);
                    }
                }
            }
        } else {
            // With no kept features both rows are hidden, so no empty space is left for them.
            mProductFeatureContainerRow1.setVisibility(View.GONE);
            mProductFeatureContainerRow2.setVisibility(View.GONE);
        }
    }


    /**
     * Bound to both the button and its bar. It passes the video list unchanged and only the
     * product id to VideoListActivity.
     */
    @OnClick({R.id.product_detail_video, R.id.product_detail_video_bar})
    public void productDetailVideoButtonOnClickListener(View view) {
        Intent intent = new Intent(mContext, VideoListActivity.class);
        intent.putExtra(VideoListActivity.ARGS_VIDEOS, mVideos);
        intent.putExtra(VideoListActivity.ARGS_PRODUCT, mProduct.idProduct);
        startActivity(intent);
    }
}
