/*
 * Turns a list of ChosenForYouProductsItem into rows, using each item's type field directly as the
 * view type; any type other than selector, header or product gets an empty filler cell. The
 * selector row shows the chosen wishlist's name or a prompt, headers are numbered by counting
 * titles in the list, and product rows show a slot index with either the product's image and name
 * or an add marker. Taps go to OnItemClickListener: the selector reports a dropdown click, and a
 * product slot reports its adapter position, which the host uses as an index into its own list, so
 * both must keep the same order.
 */
package com.fenraro.fenraro.ui.servicesforyouproducts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.ChosenForYouProductsItem;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.ui.utils.UiUtils;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

import java.util.List;

/**
 * Rows of the product slot picker: the wishlist selector, section titles, product slots and empty
 * filler cells, chosen by {@link ChosenForYouProductsItem#type}.
 */
public class ServicesForYouProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<ChosenForYouProductsItem> mItemList;
    private OnItemClickListener mListener;

    public ServicesForYouProductsAdapter(List<ChosenForYouProductsItem> items, OnItemClickListener listener) {
        mItemList = items;
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setData(List<ChosenForYouProductsItem> items) {
        mItemList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type value doubles as the view type, so the switch in onCreateViewHolder must cover
        // the same constants.
        return mItemList.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ChosenForYouProductsItem.TYPE_SELECTOR:
                return new ViewHolderSelector(inflater.inflate(R.layout.view_services_for_you_products_selector, parent, false));
            case ChosenForYouProductsItem.TYPE_HEADER:
                return new ViewHolderHeader(inflater.inflate(R.layout.view_services_for_you_products_header, parent, false));
            case ChosenForYouProductsItem.TYPE_PRODUCT:
                return new ViewHolderProduct(inflater.inflate(R.layout.view_services_for_you_products_item, parent, false));
            default:
                return new ViewHolderEmpty(inflater.inflate(R.layout.view_services_for_you_products_empty, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChosenForYouProductsItem item = mItemList.get(position);

        if (holder instanceof ViewHolderSelector) {
            TextView selectionTv = ((ViewHolderSelector) holder).selectionTv;
            if (item.wishlist != null) {
                selectionTv.setText(item.wishlist.name);
            } else {
                selectionTv.setText(R.string.msg_choose_wishlist);
            }
        } else if (holder instanceof ViewHolderHeader) {
            // The items carry no section number: count the titles up to this one.
            int section = 0;
            int sections = 0;
            // With headers at positions 1 and 5, binding position 5 counts both and shows "title
            // 2", and binding position 1 shows "title 1"; a list with a single header shows the
            // plain title.
            for (int i = 0; i < mItemList.size(); i++) {
                if (mItemList.get(i).type == ChosenForYouProductsItem.TYPE_HEADER) {
                    sections++;
                    if (i <= position) {
                        section = sections;
                    }
                }
            }
            String title = holder.itemView.getContext().getString(R.string.section_products);
            ((ViewHolderHeader) holder).titleTv.setText(sections > 1 ? title + " " + section : title);
        } else if (holder instanceof ViewHolderProduct) {
            ((ViewHolderProduct) holder).bind(item);
        }
    }

    public class ViewHolderSelector extends RecyclerView.ViewHolder {

        TextView selectionTv;

        public ViewHolderSelector(View v) {
            super(v);
            selectionTv = (TextView) v.findViewById(R.id.dropdownSelection);
            v.findViewById(R.id.dropdownFl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDropdownClick();
                    }
                }
            });
        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        TextView titleTv;

        public ViewHolderHeader(View v) {
            super(v);
            titleTv = (TextView) v.findViewById(R.id.title);
        }
    }

    public class ViewHolderProduct extends RecyclerView.ViewHolder {

        TextView indexTv;
        ImageView imageIv;
        TextView nameTv;
        View addView;

        public ViewHolderProduct(View v) {
            super(v);
            indexTv = (TextView) v.findViewById(R.id.index);
            imageIv = (ImageView) v.findViewById(R.id.image);
            nameTv = (TextView) v.findViewById(R.id.name);
            addView = v.findViewById(R.id.add);
            v.findViewById(R.id.selector).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is the index into the fragment's item list.
                    int position = getAdapterPosition();
                    // A tap on a holder with NO_POSITION, as during a layout change, is dropped.
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onProductClick(position);
                    }
                }
            });
        }

        void bind(ChosenForYouProductsItem item) {
            indexTv.setText(String.valueOf(item.index));

            Product product = item.product;
            // An empty slot shows the add marker and clears the image and name, so a recycled
            // holder keeps nothing from a previous product.
            if (product == null) {
                addView.setVisibility(View.VISIBLE);
                imageIv.setVisibility(View.GONE);
                imageIv.setImageDrawable(null);
                nameTv.setText(null);
                return;
            }

            addView.setVisibility(View.GONE);
            imageIv.setVisibility(View.VISIBLE);
            nameTv.setText(product.name);

            Context context = itemView.getContext();
            String imageUrl = product.getFirstImageUrl(UiUtils.isTablet(context), "@2x");
            if (!TextUtils.isEmpty(imageUrl)) {
                HdxPicassoProvider.getPicasso(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_img_placeholder)
                        .fit().centerCrop()
                        .into(imageIv);
            } else {
                // Without an image url the placeholder is set directly instead of going through
                // Picasso.
                imageIv.setImageResource(R.drawable.ic_img_placeholder);
            }
        }
    }

    public class ViewHolderEmpty extends RecyclerView.ViewHolder {

        /**
         * Filler cell with no bound content; onBindViewHolder leaves it untouched.
         */
        public ViewHolderEmpty(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onDropdownClick();

        void onProductClick(int listPosition);
    }
}
