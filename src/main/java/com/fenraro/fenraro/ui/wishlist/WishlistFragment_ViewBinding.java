/*
 * Binds a WishlistFragment's RecyclerView field by id and clears it on unbind. A missing view
 * fails at bind time with the field name in the message, and a second unbind throws.
 */
package com.fenraro.fenraro.ui.wishlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class WishlistFragment_ViewBinding implements Unbinder {
  private WishlistFragment target;

  public WishlistFragment_ViewBinding(WishlistFragment target, View source) {
    this.target = target;

    target.mWishlistRecyclerView = Utils.findRequiredViewAsType(source, R.id.wishlistRecyclerView, "field 'mWishlistRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WishlistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWishlistRecyclerView = null;
  }
}
