/*
 * Shows a product's first picture across the whole fragment. The product arrives as a Serializable
 * argument set by newInstance and read in onCreate. onCreateView asks it for its first image
 * address, passing the base fragment's isTablet flag and the "@3x" string, then loads that address
 * with Picasso, or sets the placeholder when there is no address or no product.
 */
package com.fenraro.fenraro.ui.productdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

/**
 * Landscape version of the product detail: only the product picture, over the whole screen.
 */
public class ProductDetailFullscreenFragment extends BaseFragment {

    public static final String ARGS_PRODUCT = "product";

    ImageView mImageView;

    private Product mProduct;

    public static ProductDetailFullscreenFragment newInstance(Product product) {
        ProductDetailFullscreenFragment fragment = new ProductDetailFullscreenFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    public ProductDetailFullscreenFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments mProduct stays null.
            mProduct = (Product) args.getSerializable(ARGS_PRODUCT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_fullscreen, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // A null product gives an empty string, which sends it down the placeholder branch.
        String imageUrl = mProduct != null ? mProduct.getFirstImageUrl(isTablet, "@3x") : "";
        // Picasso rejects an empty path, so a product without images shows the placeholder.
        if (!TextUtils.isEmpty(imageUrl)) {
            HdxPicassoProvider.getPicasso(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .into(mImageView);
        } else {
            // Set directly, with no Picasso request.
            mImageView.setImageResource(R.drawable.ic_img_placeholder);
        }

        return view;
    }
}
