/*
 * Attaches the dialog's confirm handler to the view with id confirm_tv; no dialog field receives a
 * view, so unbind only drops the target and the listener.
 */
package com.fenraro.fenraro.ui.productdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProductDetailWishlistDialog_ViewBinding implements Unbinder
{
    private ProductDetailWishlistDialog target;

    private View confirmClickView;

    public ProductDetailWishlistDialog_ViewBinding(final ProductDetailWishlistDialog target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onConfirmClick'");
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Checking target first makes a second call throw IllegalStateException; clearing the
        // listener also releases the dialog captured by the anonymous click handler.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
