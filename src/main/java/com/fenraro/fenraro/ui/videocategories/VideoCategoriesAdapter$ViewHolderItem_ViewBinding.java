/*
 * Binds a VideoCategoriesAdapter.ViewHolderItem to its row view. The constructor finds the
 * category text and its container, stores them in the holder and sends container clicks to the
 * holder's onClick. unbind clears those references and the click listener and can run only once.
 */
package com.fenraro.fenraro.ui.videocategories;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class VideoCategoriesAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private VideoCategoriesAdapter.ViewHolderItem target;

  private View categoryContainerView;

  public VideoCategoriesAdapter$ViewHolderItem_ViewBinding(final VideoCategoriesAdapter.ViewHolderItem target, View source) {
    this.target = target;

    View view;
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    view = Utils.findRequiredView(source, R.id.category_container, "field 'categoryContainer' and method 'onClick'");
    target.categoryContainer = view;
    categoryContainerView = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCategoriesAdapter.ViewHolderItem target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category = null;
    target.categoryContainer = null;

    categoryContainerView.setOnClickListener(null);
    categoryContainerView = null;
  }
}
