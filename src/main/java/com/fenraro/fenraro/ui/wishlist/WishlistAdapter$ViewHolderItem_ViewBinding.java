/*
 * Binds a wishlist row's checkbox, title, element-count, day and month views to ViewHolderItem.
 * Checkbox changes are routed to onChecked and taps on the row container to onClick. The checkbox
 * and container views are kept so unbind can detach both listeners after clearing the fields.
 */
package com.fenraro.fenraro.ui.wishlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class WishlistAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private WishlistAdapter.ViewHolderItem target;

  private View view7f090252;

  private View view7f090253;

  @UiThread
  public WishlistAdapter$ViewHolderItem_ViewBinding(final WishlistAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    View view;
    // The checkbox is found once and serves both as the field and as the source of checked-change
    // events.
    view = Utils.findRequiredView(source, R.id.wishlistItemCheckbox, "field 'checkBox' and method 'onChecked'");
    target.checkBox = Utils.castView(view, R.id.wishlistItemCheckbox, "field 'checkBox'", CheckBox.class);
    view7f090252 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards only the new checked state. This listener also fires when onBindViewHolder
        // calls setChecked with a different value on a recycled row.
        target.onChecked(p1);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.wishlistItemTitle, "field 'title'", TextView.class);
    target.elements = Utils.findRequiredViewAsType(source, R.id.wishlistItemElements, "field 'elements'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.wishlistItemDay, "field 'day'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.wishlistItemMonth, "field 'month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wishlistItemContainer, "method 'onClick'");
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Row taps reach onClick, which looks up the wishlist by the holder's stored list index.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishlistAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then both listeners are detached from the kept views.
    target.checkBox = null;
    target.title = null;
    target.elements = null;
    target.day = null;
    target.month = null;

    ((CompoundButton) view7f090252).setOnCheckedChangeListener(null);
    view7f090252 = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
  }
}
