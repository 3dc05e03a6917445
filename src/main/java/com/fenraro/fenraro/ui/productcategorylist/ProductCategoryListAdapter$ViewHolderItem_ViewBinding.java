/*
 * Wires an item holder. It looks up the required title text view as titleTv and routes debounced
 * taps on the selector view to the holder's onClick. unbind reverses this by clearing titleTv and
 * the listener. A second call throws because target is already null.
 */
package com.fenraro.fenraro.ui.productcategorylist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProductCategoryListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private ProductCategoryListAdapter.ViewHolderItem target;

  private View view7f0901db;

  public ProductCategoryListAdapter$ViewHolderItem_ViewBinding(
      final ProductCategoryListAdapter.ViewHolderItem target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the item layout has no TextView with this id.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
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
    ProductCategoryListAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
  }
}
