/*
 * Binds one list row's views into a VideoListAdapter.ViewHolderItem and routes clicks on the
 * thumbnail container to the holder's onClick. unbind undoes both. The constructor runs on the
 * inflated row and fails with an error naming the field if any of the three ids is missing. unbind
 * may run only once afterwards.
 */
package com.fenraro.fenraro.ui.videolist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

public class VideoListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolderItem target;

  /**
   * Kept so unbind can still detach the click listener after the target's field has been cleared.
   */
  private View youtubeThumbnailContainerView;

  public VideoListAdapter$ViewHolderItem_ViewBinding(final VideoListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.youTubeThumbnailView = Utils.findRequiredViewAsType(source, R.id.youtube_thumbnail, "field 'youTubeThumbnailView'", YouTubeThumbnailView.class);
    view = Utils.findRequiredView(source, R.id.youtube_thumbnail_container, "field 'youtubeThumbnailContainer' and method 'onClick'");
    target.youtubeThumbnailContainer = Utils.castView(view, R.id.youtube_thumbnail_container, "field 'youtubeThumbnailContainer'", RelativeLayout.class);
    youtubeThumbnailContainerView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoListAdapter.ViewHolderItem target = this.target;
    // Clearing target first makes a second unbind fail here rather than touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.youTubeThumbnailView = null;
    target.youtubeThumbnailContainer = null;

    youtubeThumbnailContainerView.setOnClickListener(null);
    youtubeThumbnailContainerView = null;
  }
}
