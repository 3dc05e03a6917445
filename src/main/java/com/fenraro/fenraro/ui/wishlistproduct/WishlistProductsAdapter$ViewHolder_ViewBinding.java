/*
 * Wires one wishlist product row. It finds the image, brand image, code and title views by id and
 * stores them in the holder. Taps on the row container and on the trash view are routed to the
 * holder's click methods. The two clickable views are kept in fields so unbind can remove their
 * listeners; unbind clears every reference and throws if called twice.
 */
package com.fenraro.fenraro.ui.wishlistproduct;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class WishlistProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WishlistProductsAdapter.ViewHolder target;

  private View productItemContainerView;

  private View productItemTrashView;

  public WishlistProductsAdapter$ViewHolder_ViewBinding(final WishlistProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.wishlistProductItemImage, "field 'image'", ImageView.class);
    target.mBrandImageView = Utils.findRequiredViewAsType(source, R.id.brandImage, "field 'mBrandImageView'", ImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.wishlistProductItemCode, "field 'code'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.wishlistProductItemTitle, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wishlistProductItemContainer, "method 'onWishlistProductClicked'");
    productItemContainerView = view;
    // DebouncingOnClickListener ignores further clicks after one until a runnable it posts has
    // run, so a quick double tap does not fire the holder method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishlistProductClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wishlistProductItemTrash, "method 'onWishlistProductTrashClicked'");
    productItemTrashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishlistProductTrashClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WishlistProductsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.mBrandImageView = null;
    target.code = null;
    target.title = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the released holder.
    productItemContainerView.setOnClickListener(null);
    productItemContainerView = null;
    productItemTrashView.setOnClickListener(null);
    productItemTrashView = null;
  }
}
