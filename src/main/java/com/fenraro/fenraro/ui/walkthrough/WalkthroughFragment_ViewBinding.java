/*
 * Binds WalkthroughFragment's pager and page indicator views from a root view by id and clears
 * them on unbind. Because target is set to null on the first unbind, a second call throws.
 */
package com.fenraro.fenraro.ui.walkthrough;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.viewpagerindicator.CirclePageIndicator;

@UiThread
public class WalkthroughFragment_ViewBinding implements Unbinder {
  private WalkthroughFragment target;

  @UiThread
  public WalkthroughFragment_ViewBinding(WalkthroughFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.walk_pager, "field 'mPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.walk_page_indicator, "field 'mPageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkthroughFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mPageIndicator = null;
  }
}
