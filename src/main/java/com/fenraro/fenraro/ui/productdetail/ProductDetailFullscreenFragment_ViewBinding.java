/*
 * Binds the fullscreen fragment's only view, the ImageView with id image, into mImageView and
 * throws at bind time if it is missing or of another type; unbind clears the field and fails if
 * called twice.
 */
package com.fenraro.fenraro.ui.productdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProductDetailFullscreenFragment_ViewBinding implements Unbinder
{
    private ProductDetailFullscreenFragment target;

    public ProductDetailFullscreenFragment_ViewBinding(ProductDetailFullscreenFragment target, View source)
    {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        ProductDetailFullscreenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
    }
}
