/*
 * Shows a product's downloadable materials as a column of buttons for photos, datasheet, video,
 * flyer and preparation, each shown or hidden by flags on the product. Photos and preparation each
 * open a collapsible dropdown that holds an image pager, a page indicator and a send button. The
 * send and download buttons log an analytics event and then pass the action to the host activity
 * through OnFragmentInteractionListener. The video button opens a separate activity instead. The
 * calls run in this order: newInstance fills the arguments, onAttach captures the listener,
 * onCreate reads the arguments and builds the pager adapters, and onCreateView binds the views and
 * decides what is visible.
 */
package com.fenraro.fenraro.ui.productmaterials;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.ProductImage;
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.base.fragments.SimpleRemoteImageFragment;
import com.fenraro.fenraro.ui.utils.AnimationUtils;
import com.fenraro.fenraro.ui.utils.UiUtils;
import com.fenraro.fenraro.ui.videolist.VideoListActivity;
import com.viewpagerindicator.CirclePageIndicator;

import it.zenvolio.handroix.utils.HdxUiUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ProductMaterialFragment extends BaseFragment {

    /**
     * newInstance and onCreate store and read the arguments under these keys.
     */
    public static final String ARG_PRODUCT = "product";
    public static final String ARG_VIDEO = "video";

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.photos_btn)
    View mPhotoBtn;

    @BindView(R.id.photos_dropdown)
    View mPhotosDropdown;

    @BindView(R.id.photos_pager)
    ViewPager mPhotosPager;

    @BindView(R.id.photos_page_indicator)
    CirclePageIndicator mPhotosPageIndicator;

    @BindView(R.id.photos_gallery_placeholder)
    View mPhotosGalleryPlaceholder;

    @BindView(R.id.photos_dropdown_indicator)
    ImageView mPhotosDropdownIndicator;

    @BindView(R.id.photos_send_btn)
    View mPhotoSendBtn;

    @BindView(R.id.datasheet_btn)
    View mDatasheetBtn;

    @BindView(R.id.video_btn)
    View mVideoBtn;

    @BindView(R.id.flyer_btn)
    View mFlyerBtn;

    @BindView(R.id.preparation_btn)
    View mPreparationBtn;

    @BindView(R.id.preparation_dropdown)
    View mPreparationDropdown;

    @BindView(R.id.preparation_gallery)
    View mPreparationGallery;

    @BindView(R.id.preparation_pager)
    ViewPager mPreparationPager;

    @BindView(R.id.preparation_page_indicator)
    CirclePageIndicator mPreparationPageIndicator;

    @BindView(R.id.preparation_gallery_placeholder)
    View mPreparationGalleryPlaceholder;

    @BindView(R.id.preparation_dropdown_indicator)
    ImageView mPreparationDropdownIndicator;

    @BindView(R.id.preparation_send_btn)
    View mPreparationSendBtn;

    /**
     * Set from the arguments in onCreate. onCreateView reads its enable flags to decide which
     * buttons and dropdowns are live.
     */
    private Product mProduct;
    private ArrayList<Video> mVideos;

    private OnFragmentInteractionListener mListener;

    /**
     * Built in onCreate only when a product was passed, then attached to the matching pager in
     * onCreateView only if that section is enabled.
     */
    private PagerAdapter mHdImagesPagerAdapter;
    private PagerAdapter mPreparationImagesPagerAdapter;

    public ProductMaterialFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the product and the video list into the argument bundle, which the framework keeps
     * across fragment recreation, so that onCreate can read them back.
     */
    public static ProductMaterialFragment newInstance(Product product, ArrayList<Video> video) {
        ProductMaterialFragment fragment = new ProductMaterialFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT, product);
        args.putParcelableArrayList(ARG_VIDEO, video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mProduct = (Product) args.getSerializable(ARG_PRODUCT);
            mVideos = (ArrayList<Video>) args.getSerializable(ARG_VIDEO);
        }

        // The adapters and the analytics event both depend on the product, so a fragment created
        // without one gets neither.
        if (mProduct != null) {
            mHdImagesPagerAdapter = new ProductMaterialImagesAdapter(mProduct.productImages);
            mPreparationImagesPagerAdapter = new ProductMaterialImagesAdapter(mProduct.preparationImages);

            // Runs on every onCreate, so a recreated fragment logs this event again.
            AnalyticsUtils.dettaglioProdottoMateriali(mProduct.idProduct);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_material, container, false);
        // Binding fills the @BindView fields, so it has to come before every use of them below.
        mUnbinder =  ButterKnife.bind(this, view);
        mPreparationPageIndicator.setCentered(true);
        // The radius is 4 dp converted to pixels and truncated by the cast. For example, a density
        // of 2.625 gives 10.5, which is stored as 10.
        mPreparationPageIndicator.setRadius((int) (4 * Resources.getSystem().getDisplayMetrics().density));
        mPreparationPageIndicator.setStrokeColor(HdxUiUtility.getColor(mContext, R.color.transparent));
        mPreparationPageIndicator.setFillColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
        mPreparationPageIndicator.setPageColor(HdxUiUtility.getColor(mContext, R.color.colorAccentAlpha50));

        mPhotosPageIndicator.setCentered(true);
        mPhotosPageIndicator.setRadius((int) (4 * Resources.getSystem().getDisplayMetrics().density));
        mPhotosPageIndicator.setStrokeColor(HdxUiUtility.getColor(mContext, R.color.transparent));
        mPhotosPageIndicator.setFillColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
        mPhotosPageIndicator.setPageColor(HdxUiUtility.getColor(mContext, R.color.colorAccentAlpha50));

        // The photos button and pager are set up only when HD images are enabled. An enabled
        // product with no images still shows the button, with the placeholder in place of the
        // photos.
        if (mProduct.isImageHdEnabled()) {
            mPhotoBtn.setVisibility(View.VISIBLE);
            mPhotosPager.setAdapter(mHdImagesPagerAdapter);
            mPhotosPageIndicator.setViewPager(mPhotosPager);
            if (CollectionUtils.isEmpty(mProduct.productImages)) {
                mPhotosGalleryPlaceholder.setVisibility(View.VISIBLE);
            }
        } else {
            mPhotoBtn.setVisibility(View.GONE);
        }

        // The video button is only ever hidden here. When videos are present, it keeps the
        // visibility set in the layout.
        if (mVideos == null || mVideos.size() == 0) {
            mVideoBtn.setVisibility(View.GONE);
        }

        if (mProduct.isDatasheetEnabled()) {
            mDatasheetBtn.setVisibility(View.VISIBLE);
        } else {
            mDatasheetBtn.setVisibility(View.GONE);
        }

        if (mProduct.isFlyerEnabled()) {
            mFlyerBtn.setVisibility(View.VISIBLE);
        } else {
            mFlyerBtn.setVisibility(View.GONE);
        }

        // Same pattern as the photos section, applied to the preparation images and placeholder.
        if (mProduct.isPreparationInstructionEnabled()) {
            mPreparationBtn.setVisibility(View.VISIBLE);
            mPreparationPager.setAdapter(mPreparationImagesPagerAdapter);
            mPreparationPageIndicator.setViewPager(mPreparationPager);
            if (CollectionUtils.isEmpty(mProduct.preparationImages)) {
                mPreparationGalleryPlaceholder.setVisibility(View.VISIBLE);
            }
        } else {
            mPreparationBtn.setVisibility(View.GONE);
        }

        // Start with both dropdowns collapsed
        AnimationUtils.collapseView(mPhotosDropdown, 0, null);
        AnimationUtils.collapseView(mPreparationDropdown, 0, null);

        // The empty view shows only when no material button, the video one included, is visible.
        if (mPhotoBtn.getVisibility() != View.VISIBLE
                && mVideoBtn.getVisibility() != View.VISIBLE
                && mDatasheetBtn.getVisibility() != View.VISIBLE
                && mFlyerBtn.getVisibility() != View.VISIBLE
                && mPreparationBtn.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails at once. Because of
        // this, the send handlers below call mListener without a null check while the fragment is
        // attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that the fragment keeps no reference to the old host activity.
        mListener = null;
    }

    /**
     * Toggles the photos dropdown. When AnimationUtils.isExpandable reports true, the dropdown
     * grows to the pager's measured height plus the send button's, for example 600 + 120 = 720 px,
     * and the arrow turns from 0 to 180. Otherwise the dropdown collapses and the arrow turns from
     * 180 on to 360, which looks the same as 0, where the next expansion starts.
     */
    @OnClick(R.id.photos_btn)
    public void animatePhotosSection() {
        if (AnimationUtils.isExpandable(mPhotosDropdown)) {
            int height = mPhotosPager.getMeasuredHeight() + mPhotoSendBtn.getMeasuredHeight();
            AnimationUtils.expandView(mPhotosDropdown, height, 500, new ExpandAnimationListener(mPhotosPageIndicator));
            AnimationUtils.rotateView(mPhotosDropdownIndicator, 0, 180, 500);
        } else {
            AnimationUtils.collapseView(mPhotosDropdown, 500, new CollapseAnimationListener(mPhotosPageIndicator));
            AnimationUtils.rotateView(mPhotosDropdownIndicator, 180, 360, 500);
        }
    }

    /**
     * Logs the HD photo download event when a product is set, then leaves the action to the host
     * through the listener.
     */
    @OnClick(R.id.photos_send_btn)
    public void sendImages() {
        if (mProduct != null) {
            AnalyticsUtils.dettaglioProdottoDownloadFotoHd(mProduct.idProduct);
        }
        mListener.onSendImagesClicked();
    }

    @OnClick(R.id.datasheet_btn)
    public void sendDatasheet() {
        if (mProduct != null) {
            AnalyticsUtils.dettaglioProdottoDownloadSchedaTecnica(mProduct.idProduct);
        }
        mListener.onSendDatasheetClicked();
    }

    /**
     * Opens VideoListActivity with the whole video list as an extra. Unlike the other buttons, it
     * logs no analytics event and calls no listener method.
     */
    @OnClick(R.id.video_btn)
    public void productDetailVideoButtonOnClickListener(View view) {
        Intent intent = new Intent(mContext, VideoListActivity.class);
        intent.putExtra(VideoListActivity.ARGS_VIDEOS, mVideos);
        startActivity(intent);
    }

    /**
     * The flyer button forwards to onSendMultimediaClicked; there is no flyer-specific callback.
     */
    @OnClick(R.id.flyer_btn)
    public void sendFlyers() {
        if (mProduct != null) {
            AnalyticsUtils.dettaglioProdottoDownloadFlyer(mProduct.idProduct);
        }
        mListener.onSendMultimediaClicked();
    }

    @OnClick(R.id.preparation_send_btn)
    public void sendPreparation() {
        if (mProduct != null) {
            AnalyticsUtils.dettaglioProdottoDownloadPreparation(mProduct.idProduct);
        }
        mListener.onSendPreparationClicked();
    }

    /**
     * Mirrors animatePhotosSection for the preparation dropdown, using the heights of the
     * preparation pager and its send button.
     */
    @OnClick(R.id.preparation_btn)
    public void animatePreparationSection() {
        if (AnimationUtils.isExpandable(mPreparationDropdown)) {
            int height = mPreparationPager.getMeasuredHeight() + mPreparationSendBtn.getMeasuredHeight();
            AnimationUtils.expandView(mPreparationDropdown, height, 500, new ExpandAnimationListener(mPreparationPageIndicator));
            AnimationUtils.rotateView(mPreparationDropdownIndicator, 0, 180, 500);
        } else {
            AnimationUtils.collapseView(mPreparationDropdown, 500, new CollapseAnimationListener(mPreparationPageIndicator));
            AnimationUtils.rotateView(mPreparationDropdownIndicator, 180, 360, 500);

        }

    }

    /**
     * Implemented by the host activity, which onAttach checks. Each method answers one of the four
     * send handlers above.
     */
    public interface OnFragmentInteractionListener {
        void onSendImagesClicked();
        void onSendDatasheetClicked();
        void onSendMultimediaClicked();
        void onSendPreparationClicked();
    }

    /**
     * Each page is a separate image fragment managed by this fragment's child fragment manager;
     * getCount assumes the image list is not null.
     */
    private class ProductMaterialImagesAdapter extends FragmentStatePagerAdapter {

        /**
         * Held as given. The page count and each page's image are read straight from this list.
         */
        private List<ProductImage> productImageList;

        public ProductMaterialImagesAdapter(List<ProductImage> productImageList) {
            // The child fragment manager is available because adapters are created in onCreate
            // after the fragment is attached.
            super(getChildFragmentManager());
            this.productImageList = productImageList;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a fresh image fragment for each page from that image's URL for the current
            // device type, passing the literal "@3x" as the second argument.
            return SimpleRemoteImageFragment.newInstance(productImageList.get(position).getImageUrl(UiUtils.isTablet(getActivity()), "@3x"));
        }

        @Override
        public int getCount() {
            return productImageList.size();
        }

    }

    /**
     * Hides the section's page indicator as soon as a collapse starts, so it does not stay visible
     * over the shrinking dropdown.
     */
    private class CollapseAnimationListener implements Animation.AnimationListener {

        private View pagerIndicator;

        public CollapseAnimationListener(View pagerIndicator) {
            this.pagerIndicator = pagerIndicator;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            pagerIndicator.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Shows the page indicator only after expansion has finished, so it stays hidden while the
     * dropdown is still growing.
     */
    private class ExpandAnimationListener implements Animation.AnimationListener {

        private View pagerIndicator;

        public ExpandAnimationListener(View pagerIndicator) {
            this.pagerIndicator = pagerIndicator;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            pagerIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }
}
