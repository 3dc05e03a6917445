/*
 * Finds the fragment's recycler view, empty view and list container in its inflated layout and
 * assigns them to its fields. unbind clears them. Any missing id fails the lookup with an error
 * naming the field. A second unbind throws, because the target is cleared on the first.
 */
package com.fenraro.fenraro.ui.videolist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mVideosContainer = Utils.findRequiredView(source, R.id.videos_container, "field 'mVideosContainer'");
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mVideosContainer = null;
  }
}
