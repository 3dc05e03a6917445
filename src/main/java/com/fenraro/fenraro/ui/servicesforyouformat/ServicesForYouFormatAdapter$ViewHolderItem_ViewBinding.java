/*
 * Connects one item row's views to a ServicesForYouFormatAdapter.ViewHolderItem. The constructor
 * finds the border, title and description views by id and fails if any is absent. It sends clicks
 * on the selector view to the holder's onClick through a debouncing listener. unbind undoes this
 * exactly once, clearing the holder's fields and the click listener.
 */
package com.fenraro.fenraro.ui.servicesforyouformat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ServicesForYouFormatAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private ServicesForYouFormatAdapter.ViewHolderItem target;

  private View selectorView;

  public ServicesForYouFormatAdapter$ViewHolderItem_ViewBinding(
      final ServicesForYouFormatAdapter.ViewHolderItem target, View source) {
    this.target = target;

    View view;
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.chosenForYouItemTitleTv, "field 'titleTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.chosenForYouItemDescriptionTv, "field 'descriptionTv'", TextView.class);
    // The selector view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.selector, "method 'onClick'");
    selectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesForYouFormatAdapter.ViewHolderItem target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.border = null;
    target.titleTv = null;
    target.descriptionTv = null;

    selectorView.setOnClickListener(null);
    selectorView = null;
  }
}
