/*
 * Connects HomeFragment's view fields to the views in its layout by id, and sends clicks on the
 * two arrows to onLeftArrowClick and onRightArrowClick through ButterKnife's debouncing click
 * listener. The constructor keeps both arrow views so that unbind can detach their listeners.
 * unbind then clears every field and may be called only once per binding.
 */
package com.fenraro.fenraro.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.components.loopPager.LoopParallaxViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * Holds the left arrow view, so unbind can remove its click listener after the fragment's field
   * is cleared; the next field does the same for the right arrow.
   */
  private View view2131296559;

  private View view2131296690;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout that lacks one of these ids, or has a view of the wrong
    // type, fails here rather than later.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mPager'", LoopParallaxViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.home_page_indicator, "field 'mPageIndicator'", CirclePageIndicator.class);
    // One lookup serves both the field and the click handler, and the description names both so
    // that a failure message identifies them.
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'mLeftArrow' and method 'onLeftArrowClick'");
    target.mLeftArrow = Utils.castView(view, R.id.left_arrow, "field 'mLeftArrow'", ImageView.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrow' and method 'onRightArrowClick'");
    target.mRightArrow = Utils.castView(view, R.id.right_arrow, "field 'mRightArrow'", ImageView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightArrowClick();
      }
    });
    target.mPagerContainer = Utils.findRequiredViewAsType(source, R.id.pagerContainer, "field 'mPagerContainer'", FrameLayout.class);
    target.mBackgroungContainer = Utils.findRequiredViewAsType(source, R.id.backgroundContainer, "field 'mBackgroungContainer'", LinearLayout.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so fragment code must not use them once
    // unbind has run.
    target.mPager = null;
    target.mPageIndicator = null;
    target.mLeftArrow = null;
    target.mRightArrow = null;
    target.mPagerContainer = null;
    target.mBackgroungContainer = null;
    target.mBackground = null;

    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
  }
}
