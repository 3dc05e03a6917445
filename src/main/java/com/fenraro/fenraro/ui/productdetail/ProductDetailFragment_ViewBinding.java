/*
 * Connects ProductDetailFragment to its layout. The constructor looks up each view by resource id
 * inside source, stores it in the matching fragment field, and attaches click listeners that call
 * fragment methods. Views that receive clicks are also kept in this object's own fields so that
 * unbind can detach their listeners later. unbind clears every fragment field and listener and can
 * run only once, because a second call throws. Every lookup is required, so the constructor fails
 * if the inflated layout lacks any of these views.
 */
package com.fenraro.fenraro.ui.productdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.components.views.ProductImageView;

public class ProductDetailFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private ProductDetailFragment target;

    /**
     * Views holding a click listener, kept only so unbind can remove those listeners; materials,
     * similar, wishlist and feedback appear only here, with no fragment field.
     */
    private View imageClickView;
    private View datasheetClickView;
    private View videoClickView;
    private View videoBarClickView;
    private View gdoClickView;
    private View materialsClickView;
    private View similarClickView;
    private View wishlistClickView;
    private View feedbackClickView;

    /**
     * target is final because each anonymous listener captures it and calls its methods on click.
     */
    public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source; the description
        // string names the field and method and appears only in that error message.
        view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'openImageFullscreen'");
        // castView checks that the found view is a ProductImageView and throws otherwise, so a
        // layout change of view type fails at bind time rather than on first use.
        target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ProductImageView.class);
        imageClickView = view;
        // The debouncing listener ignores a click that arrives right after another until the main
        // thread has run again, so a quick double tap does not call openImageFullscreen twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.openImageFullscreen();
            }
        });
        // Views that take no clicks are found and type-checked in one step by
        // findRequiredViewAsType, which fails the same way on a missing id or a wrong type.
        target.mBrandImage = Utils.findRequiredViewAsType(source, R.id.brandImage, "field 'mBrandImage'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
        target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCodeTv'", TextView.class);
        target.mProductFeatureContainerRow1 = Utils.findRequiredViewAsType(source, R.id.feature_container_row1, "field 'mProductFeatureContainerRow1'", LinearLayout.class);
        target.mProductFeatureContainerRow2 = Utils.findRequiredViewAsType(source, R.id.feature_container_row2, "field 'mProductFeatureContainerRow2'", LinearLayout.class);
        target.mDefinitionTv = Utils.findRequiredViewAsType(source, R.id.definition, "field 'mDefinitionTv'", TextView.class);
        // The dividers are bound as plain View, so any view type in the layout is accepted.
        target.mDefinitionDivider = Utils.findRequiredView(source, R.id.definition_divider, "field 'mDefinitionDivider'");
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTv'", TextView.class);
        target.mDescriptionDivider = Utils.findRequiredView(source, R.id.description_divider, "field 'mDescriptionDivider'");
        target.mCookingContainer = Utils.findRequiredViewAsType(source, R.id.cooking_container, "field 'mCookingContainer'", LinearLayout.class);
        target.mCookingTechnologyTv = Utils.findRequiredViewAsType(source, R.id.cooking_technology, "field 'mCookingTechnologyTv'", TextView.class);
        target.mCookingDescriptionTv = Utils.findRequiredViewAsType(source, R.id.cooking_description, "field 'mCookingDescriptionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.datasheet, "field 'mDatasheetBtn' and method 'openDatasheetPdf'");
        target.mDatasheetBtn = Utils.castView(view, R.id.datasheet, "field 'mDatasheetBtn'", Button.class);
        // The datasheet button is both a field and a click target, so the same view object is also
        // kept for unbind.
        datasheetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.openDatasheetPdf();
            }
        });
        // The video button and the video bar below call the same fragment method, each passing the
        // clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.product_detail_video, "field 'mVideoButton' and method 'productDetailVideoButtonOnClickListener'");
        target.mVideoButton = Utils.castView(view, R.id.product_detail_video, "field 'mVideoButton'", LinearLayout.class);
        videoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.productDetailVideoButtonOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.product_detail_video_bar, "field 'mVideoButtonBar' and method 'productDetailVideoButtonOnClickListener'");
        target.mVideoButtonBar = Utils.castView(view, R.id.product_detail_video_bar, "field 'mVideoButtonBar'", ImageView.class);
        videoBarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.productDetailVideoButtonOnClickListener(p0);
            }
        });
        // Weight, packaging, expiration and price views are plain lookups, with each container and
        // its text view bound as separate fields.
        target.mWeightContainer = Utils.findRequiredViewAsType(source, R.id.weight_container, "field 'mWeightContainer'", LinearLayout.class);
        target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeightTv'", TextView.class);
        target.mPcBoxContainer = Utils.findRequiredViewAsType(source, R.id.pc_box_container, "field 'mPcBoxContainer'", LinearLayout.class);
        target.mPcBoxTv = Utils.findRequiredViewAsType(source, R.id.pc_box, "field 'mPcBoxTv'", TextView.class);
        target.mBoxPlContainer = Utils.findRequiredViewAsType(source, R.id.box_pl_container, "field 'mBoxPlContainer'", LinearLayout.class);
        target.mBoxPlTv = Utils.findRequiredViewAsType(source, R.id.box_pl, "field 'mBoxPlTv'", TextView.class);
        target.mExpirationContainer = Utils.findRequiredViewAsType(source, R.id.expiration_container, "field 'mExpirationContainer'", LinearLayout.class);
        target.mExpirationTv = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'mExpirationTv'", TextView.class);
        target.mPriceListTitleTv = Utils.findRequiredViewAsType(source, R.id.price_list_title, "field 'mPriceListTitleTv'", TextView.class);
        target.mPriceContainer = Utils.findRequiredViewAsType(source, R.id.price_container, "field 'mPriceContainer'", LinearLayout.class);
        target.mPricePcContainer = Utils.findRequiredViewAsType(source, R.id.price_pc_container, "field 'mPricePcContainer'", LinearLayout.class);
        target.mPricePcTv = Utils.findRequiredViewAsType(source, R.id.price_pc, "field 'mPricePcTv'", TextView.class);
        target.mPriceBoxContainer = Utils.findRequiredViewAsType(source, R.id.price_box_container, "field 'mPriceBoxContainer'", LinearLayout.class);
        target.mPriceBoxTv = Utils.findRequiredViewAsType(source, R.id.price_box, "field 'mPriceBoxTv'", TextView.class);
        // The gdo button starts the fragment's email request on click; the text view bound after
        // it has no listener.
        view = Utils.findRequiredView(source, R.id.gdo, "field 'mGdoBtn' and method 'enqueEmailRequest'");
        target.mGdoBtn = Utils.castView(view, R.id.gdo, "field 'mGdoBtn'", Button.class);
        gdoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.enqueEmailRequest();
            }
        });
        target.mCompleteProfileGdoTv = Utils.findRequiredViewAsType(source, R.id.complete_profile_gdo, "field 'mCompleteProfileGdoTv'", TextView.class);
        // From here on the click targets have no fragment field, so the description names only the
        // method and the view is referenced only through its own click field.
        view = Utils.findRequiredView(source, R.id.materials, "method 'forwardMaterialClick'");
        materialsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.forwardMaterialClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.similar, "method 'forwardSimilarClick'");
        similarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.forwardSimilarClick();
            }
        });
        // Wishlist and feedback clicks start fragment requests straight from the listener, with
        // the debounce guarding against repeated taps.
        view = Utils.findRequiredView(source, R.id.addToWishlist, "method 'enqueWishlistRequest'");
        wishlistClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.enqueWishlistRequest();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'enqueContactRequest'");
        feedbackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.enqueContactRequest();
            }
        });
    }

    /**
     * Call at most once, after the constructor has finished; it drops every reference that this
     * object and the fragment hold to the bound views.
     */
    @Override
    public void unbind()
    {
        ProductDetailFragment target = this.target;
        // Copying target into a local and nulling the field first makes a second call fail with
        // IllegalStateException instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the views be released even if the fragment
        // object lives on.
        target.mImage = null;
        target.mBrandImage = null;
        target.mNameTv = null;
        target.mCodeTv = null;
        target.mProductFeatureContainerRow1 = null;
        target.mProductFeatureContainerRow2 = null;
        target.mDefinitionTv = null;
        target.mDefinitionDivider = null;
        target.mDescriptionTv = null;
        target.mDescriptionDivider = null;
        target.mCookingContainer = null;
        target.mCookingTechnologyTv = null;
        target.mCookingDescriptionTv = null;
        target.mDatasheetBtn = null;
        target.mVideoButton = null;
        target.mVideoButtonBar = null;
        target.mWeightContainer = null;
        target.mWeightTv = null;
        target.mPcBoxContainer = null;
        target.mPcBoxTv = null;
        target.mBoxPlContainer = null;
        target.mBoxPlTv = null;
        target.mExpirationContainer = null;
        target.mExpirationTv = null;
        target.mPriceListTitleTv = null;
        target.mPriceContainer = null;
        target.mPricePcContainer = null;
        target.mPricePcTv = null;
        target.mPriceBoxContainer = null;
        target.mPriceBoxTv = null;
        target.mGdoBtn = null;
        target.mCompleteProfileGdoTv = null;

        // Each anonymous listener holds the fragment through its captured target, so removing it
        // drops the view's reference to the fragment before the field is cleared.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        datasheetClickView.setOnClickListener(null);
        datasheetClickView = null;
        videoClickView.setOnClickListener(null);
        videoClickView = null;
        videoBarClickView.setOnClickListener(null);
        videoBarClickView = null;
        gdoClickView.setOnClickListener(null);
        gdoClickView = null;
        materialsClickView.setOnClickListener(null);
        materialsClickView = null;
        similarClickView.setOnClickListener(null);
        similarClickView = null;
        wishlistClickView.setOnClickListener(null);
        wishlistClickView = null;
        feedbackClickView.setOnClickListener(null);
        feedbackClickView = null;
    }
}
