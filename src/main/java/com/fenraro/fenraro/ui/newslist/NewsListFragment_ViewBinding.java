/*
 * Binds the fragment's recycler view, empty view and news container from its inflated layout, and
 * unbind sets them back to null; ButterKnife.bind in the fragment returns this object as
 * mUnbinder.
 */
package com.fenraro.fenraro.ui.newslist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mNewsContainer = Utils.findRequiredView(source, R.id.news_container, "field 'mNewsContainer'");
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mNewsContainer = null;
  }
}
