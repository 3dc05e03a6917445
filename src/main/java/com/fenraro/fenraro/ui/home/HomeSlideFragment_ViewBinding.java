/*
 * Connects HomeSlideFragment's image and title fields to its layout by id and sends debounced
 * clicks on the selector view to onItemSelected. unbind clears the fields and detaches the
 * listener.
 */
package com.fenraro.fenraro.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class HomeSlideFragment_ViewBinding implements Unbinder {
  private HomeSlideFragment target;

  private View view2131296731;

  public HomeSlideFragment_ViewBinding(final HomeSlideFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.home_slide_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.home_slide_title, "field 'title'", TextView.class);
    // The selector has no field, only a click handler, so the view is kept just so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemSelected'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemSelected();
      }
    });
  }

  @Override
  public void unbind() {
    HomeSlideFragment target = this.target;
    // Calling unbind twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;

    view2131296731.setOnClickListener(null);
    view2131296731 = null;
  }
}
