/*
 * Feeds a RecyclerView with product rows and an optional trailing "load more" row. Each row's view
 * type comes from comparing the product's idProduct with Product.LOAD_MORE_ID. The host hands over
 * a list through setData, which also clears the loading flag, and calls setLoadingMore while a
 * next page is fetched; only the last position is redrawn then. Item rows load their image and
 * brand logo through the shared Picasso instance. Taps reach OnItemClickListener: a product row
 * reports the Product at its bound position, and the load more row asks for the next page unless
 * one is already loading.
 */
package com.fenraro.fenraro.ui.productlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.ui.utils.UiUtils;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per product; the placeholder product with id Product.LOAD_MORE_ID, which the request
 * appends when the server has a next page, becomes a "load more" row.
 */
public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and read back in onCreateViewHolder to pick the layout to
     * inflate.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_LOAD_MORE = 1;

    /**
     * Never null: the constructor and setData both replace null with an empty list, so
     * getItemCount and isLoadMore can index it without checks.
     */
    private List<Product> mData;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Read when the load more row is bound and when it is tapped; setData resets it to false, so a
     * newly set list always shows the tappable title again.
     */
    private boolean mIsLoadingMore;

    public ProductListAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
    }

    /**
     * The list is kept by reference, like the other adapters of the app.
     */
    public void setData(List<Product> data) {
        mData = data != null ? data : new ArrayList<Product>();
        mIsLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Shows the progress in the load more row while the next page is loading.
     */
    public void setLoadingMore(boolean loadingMore) {
        mIsLoadingMore = loadingMore;
        // Only the last row can be the load more row, so that one position is refreshed; with an
        // empty list, or a real product in last place, no view changes and the flag just waits for
        // the next bind.
        if (!mData.isEmpty() && isLoadMore(mData.size() - 1)) {
            notifyItemChanged(mData.size() - 1);
        }
    }

    public boolean isLoadMore(int position) {
        // The position must lie inside mData, or List.get throws; calling equals on the constant
        // tolerates a null idProduct, which counts as a normal product.
        return Product.LOAD_MORE_ID.equals(mData.get(position).idProduct);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMore(position) ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new ViewHolderLoadMore(inflater.inflate(R.layout.view_product_list_load_more, parent, false));
        }
        return new ViewHolderItem(inflater.inflate(R.layout.view_product_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderLoadMore) {
            ViewHolderLoadMore viewHolder = (ViewHolderLoadMore) holder;
            // While loading, the title becomes INVISIBLE rather than GONE, so it keeps its space
            // in the row and the progress view appears in its place; otherwise the progress is
            // GONE.
            viewHolder.titleTv.setVisibility(mIsLoadingMore ? View.INVISIBLE : View.VISIBLE);
            viewHolder.progress.setVisibility(mIsLoadingMore ? View.VISIBLE : View.GONE);
            return;
        }

        Product product = mData.get(position);
        ViewHolderItem viewHolder = (ViewHolderItem) holder;
        // Stored for the click listener built in the holder's constructor, which looks the product
        // up again in mData at tap time.
        viewHolder.position = position;
        viewHolder.titleTv.setText(product.name);

        // "reference - weight", or whichever of the two exists.
        String weight = product.getFormattedWeight();
        String code;
        if (!TextUtils.isEmpty(product.reference) && !TextUtils.isEmpty(weight)) {
            // With reference "A12" and a formatted weight, both fill the two arguments of
            // ph_middle_dash; with only one of them the row shows that one alone, and with neither
            // it shows whatever getFormattedWeight returned.
            code = mContext.getString(R.string.ph_middle_dash, product.reference, weight);
        } else {
            code = !TextUtils.isEmpty(product.reference) ? product.reference : weight;
        }
        viewHolder.codeTv.setText(code);

        // A recycled row must not keep the image of the product it showed before.
        String imageUrl = product.getFirstImageUrl(UiUtils.isTablet(mContext), "@2x");
        // Cancelling before either branch keeps a late result from an earlier bind from
        // overwriting the placeholder or the new image.
        HdxPicassoProvider.getPicasso(mContext).cancelRequest(viewHolder.imageIv);
        if (!TextUtils.isEmpty(imageUrl)) {
            HdxPicassoProvider.getPicasso(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .fit().centerCrop()
                    .into(viewHolder.imageIv);
        } else {
            viewHolder.imageIv.setImageResource(R.drawable.ic_img_placeholder);
        }

        String brandImageUrl = product.getBrandImageUrl();
        HdxPicassoProvider.getPicasso(mContext).cancelRequest(viewHolder.brandIv);
        if (!TextUtils.isEmpty(brandImageUrl)) {
            HdxPicassoProvider.getPicasso(mContext)
                    .load(brandImageUrl)
                    .fit().centerInside()
                    .into(viewHolder.brandIv);
        } else {
            // Clearing the drawable leaves no logo from the product this holder showed before.
            viewHolder.brandIv.setImageDrawable(null);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        int position;

        ImageView imageIv;
        ImageView brandIv;
        TextView titleTv;
        TextView codeTv;

        public ViewHolderItem(View itemView) {
            super(itemView);
            imageIv = (ImageView) itemView.findViewById(R.id.image);
            brandIv = (ImageView) itemView.findViewById(R.id.brandImage);
            titleTv = (TextView) itemView.findViewById(R.id.title);
            codeTv = (TextView) itemView.findViewById(R.id.code);

            // The click goes on the selector child, not on the whole row; the size check skips a
            // tap whose stored position is past the end of a shorter list set after binding.
            itemView.findViewById(R.id.selector).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null && position < mData.size()) {
                        mListener.onProductClick(mData.get(position));
                    }
                }
            });
        }
    }

    public class ViewHolderLoadMore extends RecyclerView.ViewHolder {

        TextView titleTv;
        View progress;

        public ViewHolderLoadMore(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
            progress = itemView.findViewById(R.id.progress);

            itemView.findViewById(R.id.selector).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignored while a page is loading, so repeated taps do not ask for the same
                    // page twice.
                    if (mListener != null && !mIsLoadingMore) {
                        mListener.onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host screen: onLoadMore fires only from the load more row, and
     * onProductClick only from item rows.
     */
    public interface OnItemClickListener {
        void onProductClick(Product product);

        void onLoadMore();
    }
}
