/*
 * Binds VideoCategoriesFragment's list, empty view and category container from its inflated
 * layout. unbind nulls those fields and throws if it is called a second time.
 */
package com.fenraro.fenraro.ui.videocategories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class VideoCategoriesFragment_ViewBinding implements Unbinder {
  private VideoCategoriesFragment target;

  public VideoCategoriesFragment_ViewBinding(VideoCategoriesFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw when an id is missing, so the layout must contain all three
    // views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mCategoriesContainer = Utils.findRequiredView(source, R.id.videos_categories_container, "field 'mCategoriesContainer'");
  }

  @Override
  public void unbind() {
    VideoCategoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mCategoriesContainer = null;
  }
}
