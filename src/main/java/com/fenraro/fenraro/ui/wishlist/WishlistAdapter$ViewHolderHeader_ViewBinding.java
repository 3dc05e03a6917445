/*
 * Wires the wishlist header's create-new and trash buttons to the header holder's onCreateClicked
 * and onTrashClicked. Both views are kept so unbind can remove their click listeners, and the
 * holder has no bound fields to clear.
 */
package com.fenraro.fenraro.ui.wishlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class WishlistAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private WishlistAdapter.ViewHolderHeader target;

  private View view7f090251;

  private View view7f090262;

  @UiThread
  public WishlistAdapter$ViewHolderHeader_ViewBinding(final WishlistAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wishlistCreateNewButton, "method 'onCreateClicked'");
    view7f090251 = view;
    // The debounced listener passes the clicked view on; the holder ignores it and only notifies
    // the adapter listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wishlistTrashButton, "method 'onTrashClicked'");
    view7f090262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090251.setOnClickListener(null);
    view7f090251 = null;
    view7f090262.setOnClickListener(null);
    view7f090262 = null;
  }
}
