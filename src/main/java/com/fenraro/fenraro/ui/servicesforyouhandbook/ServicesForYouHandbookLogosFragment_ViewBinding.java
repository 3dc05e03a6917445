/*
 * Connects ServicesForYouHandbookLogosFragment to its layout. The constructor finds the dropdown
 * text, the Next button and the template image by id, and sends clicks on the Next button to
 * onNextClick and clicks on the dropdown frame to onItemClick. unbind clears the fields and
 * removes both click listeners.
 */
package com.fenraro.fenraro.ui.servicesforyouhandbook;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ServicesForYouHandbookLogosFragment_ViewBinding implements Unbinder {
  private ServicesForYouHandbookLogosFragment target;

  /**
   * Holds the dropdown frame that carries a click listener, so unbind can detach it; the fragment
   * has no field for this frame.
   */
  private View view7f0900d2;

  /**
   * Holds the Next button view for the same reason.
   */
  private View view7f090169;

  @UiThread
  public ServicesForYouHandbookLogosFragment_ViewBinding(
      final ServicesForYouHandbookLogosFragment target, View source) {
    this.target = target;

    View view;
    target.mDropdownTv = Utils.findRequiredViewAsType(source, R.id.dropdownSelection, "field 'mDropdownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'onNextClick'");
    target.mNextButton = Utils.castView(view, R.id.nextButton, "field 'mNextButton'", Button.class);
    view7f090169 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mTemplateIv = Utils.findRequiredViewAsType(source, R.id.templateIv, "field 'mTemplateIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dropdownFl, "method 'onItemClick'");
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServicesForYouHandbookLogosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropdownTv = null;
    target.mNextButton = null;
    target.mTemplateIv = null;

    // Both listeners capture target, so removing them stops the views from holding on to the
    // fragment.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}
