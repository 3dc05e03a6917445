/*
 * Feeds a RecyclerView with a header row followed by one row per wishlist. Adapter position 0 is
 * always the header, and position p > 0 shows list entry p - 1. The header's buttons and each
 * row's tap are passed to the WishlistAdapterListener. Each row's checkbox writes straight into
 * its wishlist's checked flag, and getElementsToRemove later collects the ids of checked
 * wishlists. Until setWishlistList is given a list, the adapter reports no rows, not even the
 * header.
 */
package com.fenraro.fenraro.ui.wishlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Wishlist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Wishlist elements adapter
 */
public class WishlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region TYPEDEF

    public interface WishlistAdapterListener {
        /**
         * Receives the wishlist under the tapped row.
         */
        void onWishlistClicked(Wishlist wishlist);

        void onCreateClicked();

        void onTrashClicked();
    }

    //endregion

    //region ATTRIBUTES

    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_ITEM = 1;
    /**
     * Receives every header button and row tap; it is set once in the constructor.
     */
    private WishlistAdapterListener mListener;
    /**
     * Null until setWishlistList is called. The list is shared with the caller, so checkbox
     * changes land in the caller's Wishlist objects.
     */
    private List<Wishlist> mWishlistList;

    //endregion

    //region BIND

    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.wishlistCreateNewButton)
        public void onCreateClicked(View view) {
            mListener.onCreateClicked();
        }

        @OnClick(R.id.wishlistTrashButton)
        public void onTrashClicked(View view) {
            mListener.onTrashClicked();
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.wishlistItemCheckbox) CheckBox checkBox;
        @BindView(R.id.wishlistItemTitle) TextView title;
        @BindView(R.id.wishlistItemElements) TextView elements;
        @BindView(R.id.wishlistItemDay) TextView day;
        @BindView(R.id.wishlistItemMonth) TextView month;
        /**
         * Index into mWishlistList, already shifted past the header, not the adapter position; it
         * is reset on every bind, so a recycled holder points at its current entry.
         */
        public int mPosition;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        @OnClick(R.id.wishlistItemContainer)
        public void onClick(View view) {
            // Uses the stored index, so the tapped row's wishlist is sent even though adapter
            // position 0 belongs to the header.
            mListener.onWishlistClicked(mWishlistList.get(mPosition));
        }

        @OnCheckedChanged(R.id.wishlistItemCheckbox)
        public void onChecked(boolean isChecked) {
            // Writes the flag on the list object directly without notifying, since the checkbox
            // already shows the new state.
            mWishlistList.get(mPosition).checked = isChecked;
        }
    }

    //endregion

    //region CONSTRUCTORS

    public WishlistAdapter(WishlistAdapterListener listener) {
        mListener = listener;
    }

    //endregion

    //region LIFECYCLE

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever the data.
        if (position == 0) return VIEW_TYPE_HEADER;
        else return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wishlist_header, parent, false);
            return new ViewHolderHeader(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wishlist_item, parent, false);
            return new ViewHolderItem(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no data to bind. For item rows, setPosition must run before
        // setChecked: setChecked can fire onChecked on a recycled holder, which then has to write
        // to this row's wishlist and not the previous one.
        if (getItemViewType(position) != VIEW_TYPE_ITEM) return;

        // get element from your dataset at this position
        // replace the contents of the view with that element
        Wishlist wishlist = mWishlistList.get(position - 1);

        ((ViewHolderItem) holder).setPosition(position - 1);
        ((ViewHolderItem) holder).checkBox.setChecked(wishlist.checked);
        ((ViewHolderItem) holder).title.setText(wishlist.name);

        // elements
        String elementsString = App.getInstance().getResources().getQuantityString(R.plurals.ph_elements, wishlist.productsCount, wishlist.productsCount);
        ((ViewHolderItem) holder).elements.setText(elementsString);

        // date
        try {
            // dateUpd must match yyyy-MM-dd HH:mm:ss; a matching value yields its two-digit day
            // and the Italian short month name below.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALIAN).parse(wishlist.dateUpd);
            SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.ITALIAN);
            SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM", Locale.ITALIAN);

            ((ViewHolderItem) holder).day.setText(sdfDay.format(date));
            ((ViewHolderItem) holder).month.setText(sdfMonth.format(date));
        } catch (ParseException e) {
            // On a parse failure the raw dateUpd text is shown in the day field.
            e.printStackTrace();
            ((ViewHolderItem) holder).day.setText(wishlist.dateUpd);
            ((ViewHolderItem) holder).month.setText(wishlist.name);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 wishlists this returns 4 rows including the header; an empty list gives 1, the
        // header only; a null list gives 0.
        return mWishlistList == null ? 0 : mWishlistList.size() + 1; // +1 is for header
    }

    //endregion

    //region CUSTOM

    public void setWishlistList(List<Wishlist> wishlistList) {
        mWishlistList = wishlistList;
        // Refreshes every row; the given list is stored as is, not copied.
        notifyDataSetChanged();
    }

    /**
     * Returns the ids of checked wishlists in list order, or an empty list when none is checked.
     */
    public List<String> getElementsToRemove() {
        List<String> toRemove = new ArrayList<>();
        for (Wishlist wishlist : mWishlistList) {
            if (wishlist.checked) toRemove.add(wishlist.idWishlist);
        }
        return toRemove;
    }

    //endregion
}
