/*
 * Feeds a RecyclerView from a FeatureMenu. The layout is an optional header row, one row per
 * feature value, then one footer row. getItemCount and getItemViewType derive the row kind from
 * the header flag and the list size. onCreateViewHolder and onBindViewHolder inflate and fill each
 * kind. Every holder reports taps as an adapter position to the single OnItemClickListener, and
 * the fragment interprets that position against the same FeatureMenu.
 */
package com.fenraro.fenraro.ui.productcategorylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.FeatureMenu;
import com.fenraro.fenraro.data.models.FeatureValue;

public class ProductCategoryListAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds returned by getItemViewType and compared in the create and bind steps; the values
     * only need to be distinct.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_FOOTER = 1;
    private final int VIEW_TYPE_HEADER = 2;

    private FeatureMenu mFeatureMenu;
    private OnItemClickListener mListener;

    public ProductCategoryListAdapter(OnItemClickListener listener, FeatureMenu featureMenu) {
        mListener = listener;
        mFeatureMenu = featureMenu;
    }

    /**
     * Replaces the menu and rebinds every row; called after the header selection changes.
     */
    public void setData(FeatureMenu featureMenu) {
        mFeatureMenu = featureMenu;
        notifyDataSetChanged();
    }

    /**
     * One extra row for the footer, and one more when the header is on. Example: 5 feature values
     * with header give 7 rows; without header, 6.
     */
    @Override
    public int getItemCount() {
        if(mFeatureMenu.hasHeaderEnabled()) {
            return mFeatureMenu.getFeatureList().size() + 2;
        }

        return mFeatureMenu.getFeatureList().size() + 1;
    }

    /**
     * The header check runs first, so with header on, position 0 is always the header. With 5
     * values and header, position 6 is the footer and 1 to 5 are items.
     */
    @Override
    public int getItemViewType(int position) {
        if(mFeatureMenu.hasHeaderEnabled() && position == 0) {
            return VIEW_TYPE_HEADER;
        }

        if(position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall through to the item layout.
        if(viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_category_list_header,
                    parent, false);

            return new ViewHolderHeader(view);
        }
        else if(viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_category_list_footer,
                    parent, false);

            return new ViewHolderFooter(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_category_list_item,
                    parent, false);
            return new ViewHolderItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder stores its bind position, because the click handlers report that stored
        // value instead of querying the holder.
        if(getItemViewType(position) == VIEW_TYPE_HEADER) {
            ViewHolderHeader viewHolder = (ViewHolderHeader) holder;
            viewHolder.position = position;
            viewHolder.titleTv.setText(mFeatureMenu.getHeaderFeature().name);

            // The header shows the feature name until a value is selected; then that value's text
            // replaces it.
            FeatureValue selectedFeatureValue = mFeatureMenu.getHeaderFeatureValue();

            if(mFeatureMenu.getHeaderFeatureValue() != null) {
                viewHolder.titleTv.setText(selectedFeatureValue.value);
            }
        }
        else if(getItemViewType(position) == VIEW_TYPE_FOOTER) {
            ViewHolderFooter viewHolder = (ViewHolderFooter) holder;
            viewHolder.position = position;
        }
        else {
            // The raw adapter position is passed unchanged, header row included, so FeatureMenu
            // maps it to a value.
            FeatureValue featureValue = mFeatureMenu.getFeatureValueByPosition(position);
            ViewHolderItem viewHolder = (ViewHolderItem) holder;
            viewHolder.featureValuePosition = position;
            viewHolder.titleTv.setText(featureValue.value);
        }
    }

    /**
     * Header holder; a tap on the dropdown container reports position 0, which the fragment treats
     * as opening the selection dialog.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder  {

        int position;

        @BindView(R.id.dropdownSelection)
        TextView titleTv;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.dropdownFl)
        public void onClick(View view) {
            if(mListener != null) {
                mListener.onItemClick(position);
            }
        }
    }

    /**
     * Item holder; featureValuePosition is the adapter position set in onBindViewHolder, not an
     * index into the feature list.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder  {

        @BindView(R.id.title)
        TextView titleTv;

        int featureValuePosition;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.selector)
        public void onClick(View view) {
            if(mListener != null) {
                mListener.onItemClick(featureValuePosition);
            }
        }
    }

    /**
     * Footer holder; it has no text, and its selector tap reports the footer's own position to the
     * listener.
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder  {

        int position;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.selector)
        public void onClick(View view) {
            if(mListener != null) {
                mListener.onItemClick(position);
            }
        }
    }

    /**
     * Receives an adapter position from any of the three row kinds.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
