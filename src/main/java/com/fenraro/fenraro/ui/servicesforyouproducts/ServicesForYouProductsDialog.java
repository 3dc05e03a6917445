/*
 * Shows a titled dialog listing the products of the chosen wishlist. newInstance puts the title
 * into the fragment arguments and keeps the product list and listener in fields. onCreateView
 * shows either an empty message, picked by whether the list is null or merely empty, or a
 * RecyclerView fed by the inner ProductAdapter. A tap on a row dismisses the dialog and then
 * passes the row's adapter position to ProductListDialogListener, as an index into the list the
 * caller passed in.
 */
package com.fenraro.fenraro.ui.servicesforyouproducts;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;
import com.fenraro.fenraro.ui.utils.UiUtils;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

import java.util.ArrayList;

/**
 * Lists the products of the chosen wishlist; a tap reports the product's index in that list and
 * closes the dialog.
 */
public class ServicesForYouProductsDialog extends BaseDialogFragment {

    public static final String TAG = ServicesForYouProductsDialog.class.getSimpleName();

    private static final String ARG_TITLE = "title";

    /**
     * Kept in fields like the listener: null when no wishlist has been chosen yet.
     */
    private ArrayList<Product> mProducts;
    private ProductListDialogListener mListener;

    public static ServicesForYouProductsDialog newInstance(String title, ArrayList<Product> products,
                                                           ProductListDialogListener listener) {
        ServicesForYouProductsDialog dialog = new ServicesForYouProductsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        dialog.mProducts = products;
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title so only the layout's own title view shows; requestFeature has
        // to run before the dialog gets its content, which is why it sits here and not in
        // onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_services_for_you_products, container, false);

        TextView titleTv = (TextView) root.findViewById(R.id.title);
        TextView emptyTv = (TextView) root.findViewById(R.id.empty_view);
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.rv);

        // Reads arguments that newInstance sets.
        titleTv.setText(getArguments().getString(ARG_TITLE));

        if (mProducts == null || mProducts.isEmpty()) {
            rv.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            // Null means no wishlist has been chosen and asks for one; an empty list says the
            // chosen wishlist has no products.
            emptyTv.setText(mProducts == null ? R.string.msg_choose_wishlist : R.string.msg_wishlist_empty);
        } else {
            // The adapter is attached only when there is at least one product, so ProductAdapter
            // reads mProducts with no null check.
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(new ProductAdapter());
        }

        return root;
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_services_for_you_products_dialog_item, parent, false);
            return new ProductViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
            Product product = mProducts.get(position);
            holder.titleTv.setText(product.name);
            // Only the reference is shown here, without the weight that the product list rows add.
            holder.codeTv.setText(product.reference);

            String imageUrl = product.getFirstImageUrl(UiUtils.isTablet(mContext), "@2x");
            if (!TextUtils.isEmpty(imageUrl)) {
                HdxPicassoProvider.getPicasso(mContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_img_placeholder)
                        .fit().centerCrop()
                        .into(holder.imageIv);
            } else {
                holder.imageIv.setImageResource(R.drawable.ic_img_placeholder);
            }
        }

        @Override
        public int getItemCount() {
            // Relies on onCreateView attaching this adapter only for a non-empty list.
            return mProducts.size();
        }
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView imageIv;
        TextView titleTv;
        TextView codeTv;

        ProductViewHolder(View v) {
            super(v);
            imageIv = (ImageView) v.findViewById(R.id.image);
            titleTv = (TextView) v.findViewById(R.id.name);
            codeTv = (TextView) v.findViewById(R.id.code);
            // The whole row takes the click, not a child view.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A row with no position, such as one being removed, ignores the tap and
                    // leaves the dialog open.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The dialog closes first, then the listener receives the index into the list
                    // given to newInstance.
                    dismiss();
                    if (mListener != null) {
                        mListener.onProductClicked(position);
                    }
                }
            });
        }
    }

    public interface ProductListDialogListener {
        void onProductClicked(int position);
    }
}
