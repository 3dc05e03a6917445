/*
 * Looks up the fragment's required RecyclerView and empty view from the inflated layout and
 * assigns them to its fields. unbind nulls both fields and may be called only once.
 */
package com.fenraro.fenraro.ui.productcategorylist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProductCategoryListFragment_ViewBinding implements Unbinder {
  private ProductCategoryListFragment target;

  public ProductCategoryListFragment_ViewBinding(ProductCategoryListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    ProductCategoryListFragment target = this.target;
    // Throws when bindings were already cleared, so double unbinding is caught instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
