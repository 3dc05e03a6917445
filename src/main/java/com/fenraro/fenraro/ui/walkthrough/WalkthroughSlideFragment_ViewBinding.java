/*
 * Binds the slide's image, title, description and button views and routes button clicks to
 * onStartClicked through a debouncing listener. The button view is also kept in view7f090245, so
 * unbind can remove that listener after clearing the four fields. Unbinding twice throws, since
 * target is cleared on the first call.
 */
package com.fenraro.fenraro.ui.walkthrough;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

@UiThread
public class WalkthroughSlideFragment_ViewBinding implements Unbinder {
  private WalkthroughSlideFragment target;

  private View view7f090245;

  @UiThread
  public WalkthroughSlideFragment_ViewBinding(final WalkthroughSlideFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.walk_slide_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.walk_slide_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.walk_slide_description, "field 'description'", TextView.class);
    // Looked up once as a plain view so the same reference serves both the button field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.walk_slide_button, "field 'button' and method 'onStartClicked'");
    target.button = Utils.castView(view, R.id.walk_slide_button, "field 'button'", Button.class);
    view7f090245 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs onStartClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkthroughSlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
    target.button = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
  }
}
