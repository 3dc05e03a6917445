package com.fenraro.fenraro.ui.productdetail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.fragments.BaseDialogFragment;

/**
 * Asked when the user has no wishlist yet: confirming creates one with the product; back or a
 * touch outside cancels.
 */
public class ProductDetailWishlistDialog extends BaseDialogFragment {

    /**
     * May be null, for example after the system recreates the dialog; onConfirmClick checks for
     * that.
     */
    private WishlistNewAskDialogListener mListener;

    public static ProductDetailWishlistDialog newInstance() {
        return new ProductDetailWishlistDialog();
    }

    /**
     * Kept in a field like the other dialogs, so a dialog recreated by the system has none.
     */
    public void addListener(WishlistNewAskDialogListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets its content, which is why it sits here
        // and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_product_detail_wishlist, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    void onConfirmClick() {
        if (mListener != null) {
            mListener.onCreateNewOneClicked();
        }
        // The dialog closes on confirm whether or not a listener was set.
        dismiss();
    }

    public interface WishlistNewAskDialogListener {
        void onCreateNewOneClicked();
    }
}
