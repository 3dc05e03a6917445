/*
 * Connects a FeatureValueHolder to the title and checkbox of one child row, and routes checkbox
 * clicks to the holder's onCheckboxClick. The checkbox view is kept in view2131296494 so that
 * unbind can remove the listener installed here.
 */
package com.fenraro.fenraro.ui.search;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class SearchFeaturesAdapter$FeatureValueHolder_ViewBinding implements Unbinder {
  private SearchFeaturesAdapter.FeatureValueHolder target;

  private View view2131296494;

  public SearchFeaturesAdapter$FeatureValueHolder_ViewBinding(
      final SearchFeaturesAdapter.FeatureValueHolder target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.feature_value_title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feature_value_cb, "field 'mCheckBox' and method 'onCheckboxClick'");
    target.mCheckBox = Utils.castView(view, R.id.feature_value_cb, "field 'mCheckBox'", AppCompatCheckBox.class);
    view2131296494 = view;
    // The listener captures the final target, so every click reaches this holder until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFeaturesAdapter.FeatureValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCheckBox = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the checkbox
    // no longer calls into it after unbind.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
