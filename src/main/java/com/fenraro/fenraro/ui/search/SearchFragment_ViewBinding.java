/*
 * Binds a SearchFragment to its search result text, floating search bar, expandable filter list
 * and next button, and clears those fields in unbind. Every view is required, so a layout missing
 * any of the four ids fails during construction rather than later.
 */
package com.fenraro.fenraro.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.components.views.AnimatedExpandableListView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mSearchResults = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'mSearchResults'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", FloatingSearchView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_lv, "field 'mListView'", AnimatedExpandableListView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // Unbind may run only once: clearing target makes a second call throw. Nulling the fields
    // drops the fragment's references to its old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchResults = null;
    target.mSearchEt = null;
    target.mListView = null;
    target.nextButton = null;
  }
}
