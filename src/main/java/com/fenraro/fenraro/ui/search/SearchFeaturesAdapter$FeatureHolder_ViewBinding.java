/*
 * Connects a FeatureHolder to the indicator, title and selected-item views of one inflated group
 * row, and detaches them again in unbind.
 */
package com.fenraro.fenraro.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class SearchFeaturesAdapter$FeatureHolder_ViewBinding implements Unbinder {
  private SearchFeaturesAdapter.FeatureHolder target;

  public SearchFeaturesAdapter$FeatureHolder_ViewBinding(SearchFeaturesAdapter.FeatureHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type. A layout that lacks one of these views therefore fails here, not later.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.dropdownIndicator, "field 'mImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dropdownSelection, "field 'mTitle'", TextView.class);
    target.mSelectedItem = Utils.findRequiredViewAsType(source, R.id.selectedItem, "field 'mSelectedItem'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFeaturesAdapter.FeatureHolder target = this.target;
    // Clearing target first means a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
    target.mSelectedItem = null;
  }
}
