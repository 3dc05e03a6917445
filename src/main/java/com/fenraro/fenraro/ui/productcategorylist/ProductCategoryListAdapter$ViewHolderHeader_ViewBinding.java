/*
 * Wires the header holder. It looks up the required dropdown text view as titleTv and routes
 * debounced clicks on the dropdown container to the holder's onClick. unbind clears titleTv and
 * the click listener, then drops its references. It may run only once per binding.
 */
package com.fenraro.fenraro.ui.productcategorylist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProductCategoryListAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private ProductCategoryListAdapter.ViewHolderHeader target;

  private View view7f0900d2;

  public ProductCategoryListAdapter$ViewHolderHeader_ViewBinding(
      final ProductCategoryListAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    View view;
    // Cast-checked lookup: fails if the id is missing or the view is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dropdownSelection, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dropdownFl, "method 'onClick'");
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads into a local first, so titleTv can still be cleared after the field is nulled.
    ProductCategoryListAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}
