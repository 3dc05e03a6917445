/*
 * Wires the footer holder's selector view to the holder's onClick through a debouncing click
 * listener, which drops rapid repeat taps. unbind detaches that listener and drops both
 * references, so a bound holder can be unbound exactly once.
 */
package com.fenraro.fenraro.ui.productcategorylist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProductCategoryListAdapter$ViewHolderFooter_ViewBinding implements Unbinder {
  private ProductCategoryListAdapter.ViewHolderFooter target;

  private View view7f0901db;

  public ProductCategoryListAdapter$ViewHolderFooter_ViewBinding(
      final ProductCategoryListAdapter.ViewHolderFooter target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated footer lacks this id; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.selector, "method 'onClick'");
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
  }
}
