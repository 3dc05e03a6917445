/*
 * Connects three views of a VideoPromoDialog layout to its methods: the video view to playVideo,
 * the cancel view to cancel and the ok view to goToProfile. Each view reference is kept only so
 * unbind can clear its listener. unbind refuses a second call with IllegalStateException.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class VideoPromoDialog_ViewBinding implements Unbinder {
  private VideoPromoDialog target;

  private View view2131296826;

  private View view2131296361;

  private View view2131296627;

  public VideoPromoDialog_ViewBinding(final VideoPromoDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.video, "method 'playVideo'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'goToProfile'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
  }

  @Override
  public void unbind() {
    // The listeners are removed because each one captured the dialog directly; clearing target
    // alone would still let taps reach the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
