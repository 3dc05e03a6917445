/*
 * Connects ProductMaterialFragment to its inflated layout. The constructor looks up every view by
 * id, stores it in the fragment's field, and for the seven buttons also installs a click listener
 * that calls the matching fragment method. unbind later sets all of those fields to null and
 * removes the seven listeners. unbind may run only once.
 */
package com.fenraro.fenraro.ui.productmaterials;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductMaterialFragment_ViewBinding implements Unbinder {
    private ProductMaterialFragment target;

    /**
     * The clickable views are kept here, apart from the fragment's fields, so that unbind can
     * still reach them to remove their listeners after those fields are set to null.
     */
    private View photosBtnView;
    private View photosSendBtnView;
    private View datasheetBtnView;
    private View videoBtnView;
    private View flyerBtnView;
    private View preparationBtnView;
    private View preparationSendBtnView;

    public ProductMaterialFragment_ViewBinding(ProductMaterialFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the layout has no view with that id, or
        // the view has the wrong type, so every bound field is non-null afterwards.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        View view;
        view = Utils.findRequiredView(source, R.id.photos_btn, "field 'mPhotoBtn' and method 'animatePhotosSection'");
        target.mPhotoBtn = view;
        photosBtnView = view;
        // DebouncingOnClickListener filters rapid repeated clicks. The anonymous listener captures
        // the constructor's target argument, so it keeps calling into the fragment even after
        // unbind nulls this.target, unless the listener is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.animatePhotosSection();
            }
        });
        target.mPhotosDropdown = Utils.findRequiredView(source, R.id.photos_dropdown, "field 'mPhotosDropdown'");
        target.mPhotosPager = Utils.findRequiredViewAsType(source, R.id.photos_pager, "field 'mPhotosPager'", ViewPager.class);
        target.mPhotosPageIndicator = Utils.findRequiredViewAsType(source, R.id.photos_page_indicator, "field 'mPhotosPageIndicator'", CirclePageIndicator.class);
        target.mPhotosGalleryPlaceholder = Utils.findRequiredView(source, R.id.photos_gallery_placeholder, "field 'mPhotosGalleryPlaceholder'");
        target.mPhotosDropdownIndicator = Utils.findRequiredViewAsType(source, R.id.photos_dropdown_indicator, "field 'mPhotosDropdownIndicator'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.photos_send_btn, "field 'mPhotoSendBtn' and method 'sendImages'");
        target.mPhotoSendBtn = view;
        photosSendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendImages();
            }
        });
        view = Utils.findRequiredView(source, R.id.datasheet_btn, "field 'mDatasheetBtn' and method 'sendDatasheet'");
        target.mDatasheetBtn = view;
        datasheetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendDatasheet();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_btn, "field 'mVideoBtn' and method 'productDetailVideoButtonOnClickListener'");
        target.mVideoBtn = view;
        videoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This is the only handler that receives the clicked view as an argument.
                target.productDetailVideoButtonOnClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flyer_btn, "field 'mFlyerBtn' and method 'sendFlyers'");
        target.mFlyerBtn = view;
        flyerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendFlyers();
            }
        });
        view = Utils.findRequiredView(source, R.id.preparation_btn, "field 'mPreparationBtn' and method 'animatePreparationSection'");
        target.mPreparationBtn = view;
        preparationBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.animatePreparationSection();
            }
        });
        target.mPreparationDropdown = Utils.findRequiredView(source, R.id.preparation_dropdown, "field 'mPreparationDropdown'");
        target.mPreparationGallery = Utils.findRequiredView(source, R.id.preparation_gallery, "field 'mPreparationGallery'");
        target.mPreparationPager = Utils.findRequiredViewAsType(source, R.id.preparation_pager, "field 'mPreparationPager'", ViewPager.class);
        target.mPreparationPageIndicator = Utils.findRequiredViewAsType(source, R.id.preparation_page_indicator, "field 'mPreparationPageIndicator'", CirclePageIndicator.class);
        target.mPreparationGalleryPlaceholder = Utils.findRequiredView(source, R.id.preparation_gallery_placeholder, "field 'mPreparationGalleryPlaceholder'");
        target.mPreparationDropdownIndicator = Utils.findRequiredViewAsType(source, R.id.preparation_dropdown_indicator, "field 'mPreparationDropdownIndicator'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.preparation_send_btn, "field 'mPreparationSendBtn' and method 'sendPreparation'");
        target.mPreparationSendBtn = view;
        preparationSendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendPreparation();
            }
        });
    }

    @Override
    public void unbind() {
        ProductMaterialFragment target = this.target;
        // A double unbind is rejected: the first call sets target to null, and the second throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mPhotoBtn = null;
        target.mPhotosDropdown = null;
        target.mPhotosPager = null;
        target.mPhotosPageIndicator = null;
        target.mPhotosGalleryPlaceholder = null;
        target.mPhotosDropdownIndicator = null;
        target.mPhotoSendBtn = null;
        target.mDatasheetBtn = null;
        target.mVideoBtn = null;
        target.mFlyerBtn = null;
        target.mPreparationBtn = null;
        target.mPreparationDropdown = null;
        target.mPreparationGallery = null;
        target.mPreparationPager = null;
        target.mPreparationPageIndicator = null;
        target.mPreparationGalleryPlaceholder = null;
        target.mPreparationDropdownIndicator = null;
        target.mPreparationSendBtn = null;

        // Removing each listener drops the anonymous click object, which holds the fragment
        // through the captured constructor argument. The stored view is then cleared as well.
        photosBtnView.setOnClickListener(null);
        photosBtnView = null;
        photosSendBtnView.setOnClickListener(null);
        photosSendBtnView = null;
        datasheetBtnView.setOnClickListener(null);
        datasheetBtnView = null;
        videoBtnView.setOnClickListener(null);
        videoBtnView = null;
        flyerBtnView.setOnClickListener(null);
        flyerBtnView = null;
        preparationBtnView.setOnClickListener(null);
        preparationBtnView = null;
        preparationSendBtnView.setOnClickListener(null);
        preparationSendBtnView = null;
    }
}
