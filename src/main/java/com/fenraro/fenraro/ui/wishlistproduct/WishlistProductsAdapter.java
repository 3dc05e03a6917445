/*
 * Adapts a list of wishlist products to rows that show an image, a brand image, the formatted
 * weight and the name. Binding is done by the inner ViewHolder, which keeps the bound position and
 * reads the adapter's list. Its tap handlers look up the product at that position and pass it to
 * the listener given to the constructor. The list can be null until it is set, and each new list
 * triggers a full refresh.
 */
package com.fenraro.fenraro.ui.wishlistproduct;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.ui.utils.UiUtils;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

import java.util.List;

/**
 * Wishlist Products RecyclerView Adapter
 */

public class WishlistProductsAdapter extends RecyclerView.Adapter<WishlistProductsAdapter.ViewHolder> {

    private List<Product> mWishlistProductList;

    private WishlistProductAdapterListener mListener;

    public WishlistProductsAdapter(WishlistProductAdapterListener adapterListener) {
        mListener = adapterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wishlist_product_item, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty, so the adapter can be attached before
        // data arrives.
        return mWishlistProductList == null ? 0 : mWishlistProductList.size();
    }

    public void setWishlistProductList(List<Product> wishlistProductList) {
        // The reference is stored as given; notifyDataSetChanged rebinds every row, which also
        // refreshes each holder's stored position.
        mWishlistProductList = wishlistProductList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wishlistProductItemImage) ImageView image;
        @BindView(R.id.brandImage) ImageView mBrandImageView;
        @BindView(R.id.wishlistProductItemCode) TextView code;
        @BindView(R.id.wishlistProductItemTitle) TextView title;

        /**
         * Position from the row's last bind, used by the click handlers to index the current list.
         */
        public int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setPosition(int position) {
            this.mPosition = position;

            Product wishlistProduct = mWishlistProductList.get(mPosition);
            String weight = wishlistProduct.getFormattedWeight();
            String name = wishlistProduct.name;

            // The view named code shows the formatted weight.
            code.setText(weight);
            title.setText(name);

            // image
            Context context = App.getInstance().getApplicationContext();
            // The tablet check is passed to getFirstImageUrl together with the "@2x" argument to
            // choose which image URL comes back.
            boolean isTablet = UiUtils.isTablet(context);
            String imageUrl = wishlistProduct.getFirstImageUrl(isTablet, "@2x");
            // When the URL is empty the placeholder is shown, so a recycled row does not keep a
            // previous row's image. The brand image below is cleared the same way.
            if (!TextUtils.isEmpty(imageUrl)) {
                // fit waits for the view's measured size, and centerCrop fills that size, cropping
                // the overflow.
                HdxPicassoProvider.getPicasso(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_img_placeholder)
                        .fit().centerCrop()
                        .into(image);
            } else {
                HdxPicassoProvider.getPicasso(context).cancelRequest(image);
                image.setImageResource(R.drawable.ic_img_placeholder);
            }

            // brandImage
            String brandImageUrl = wishlistProduct.getBrandImageUrl();
            if (!TextUtils.isEmpty(brandImageUrl)) {
                // The brand image has no placeholder, so it stays blank until it loads.
                HdxPicassoProvider.getPicasso(context)
                        .load(brandImageUrl)
                        .fit().centerCrop()
                        .into(mBrandImageView);
            } else {
                HdxPicassoProvider.getPicasso(context).cancelRequest(mBrandImageView);
                mBrandImageView.setImageDrawable(null);
            }
        }

        @OnClick(R.id.wishlistProductItemContainer) public void onWishlistProductClicked() {
            mListener.onWishlistProductClicked(mWishlistProductList.get(mPosition));
        }

        @OnClick(R.id.wishlistProductItemTrash) public void onWishlistProductTrashClicked() {
            mListener.onWishlistProductTrashClicked(mWishlistProductList.get(mPosition));
        }
    }

    public interface WishlistProductAdapterListener {
        void onWishlistProductClicked(Product wishlistProduct);
        void onWishlistProductTrashClicked(Product product);
    }
}
