/*
 * Wires the two weight-range fields of a weight child row to a FeatureValueWeightHolder. For each
 * field it binds the EditText to the holder and forwards editor actions, focus changes and text
 * changes to the holder's methods. The from field reaches onWeightFromTextChanged and the to field
 * reaches onWeightToTextChanged, while both share onWeightEditorAction and onFocusChange. Each
 * view and its TextWatcher are kept in fields so that unbind can detach exactly the listeners
 * added here.
 */
package com.fenraro.fenraro.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class SearchFeaturesAdapter$FeatureValueWeightHolder_ViewBinding implements Unbinder {
  private SearchFeaturesAdapter.FeatureValueWeightHolder target;

  private View view2131296846;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added; a new watcher would not match.
   */
  private TextWatcher view2131296846TextWatcher;

  private View view2131296845;

  private TextWatcher view2131296845TextWatcher;

  public SearchFeaturesAdapter$FeatureValueWeightHolder_ViewBinding(
      final SearchFeaturesAdapter.FeatureValueWeightHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.weightFrom, "field 'mFrom', method 'onWeightEditorAction', method 'onFocusChange', and method 'onWeightFromTextChanged'");
    target.mFrom = Utils.castView(view, R.id.weightFrom, "field 'mFrom'", EditText.class);
    view2131296845 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded. The holder returns true for the search action, which
        // tells the TextView the action was consumed.
        return target.onWeightEditorAction(p1);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view2131296845TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on every edit and receives the field's whole current text, not only the changed
        // part.
        target.onWeightFromTextChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296845TextWatcher);
    // The to field is wired exactly like the from field; they differ only in which text-change
    // method they reach.
    view = Utils.findRequiredView(source, R.id.weightTo, "field 'mTo', method 'onWeightEditorAction', method 'onFocusChange', and method 'onWeightToTextChanged'");
    target.mTo = Utils.castView(view, R.id.weightTo, "field 'mTo'", EditText.class);
    view2131296846 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onWeightEditorAction(p1);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view2131296846TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWeightToTextChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296846TextWatcher);
  }

  @Override
  public void unbind() {
    SearchFeaturesAdapter.FeatureValueWeightHolder target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrom = null;
    target.mTo = null;

    ((TextView) view2131296845).setOnEditorActionListener(null);
    // Every listener added in the constructor is removed before the view reference is dropped. The
    // watcher field is cleared only after removal, since removal needs that same instance.
    view2131296845.setOnFocusChangeListener(null);
    ((TextView) view2131296845).removeTextChangedListener(view2131296845TextWatcher);
    view2131296845TextWatcher = null;
    view2131296845 = null;
    ((TextView) view2131296846).setOnEditorActionListener(null);
    view2131296846.setOnFocusChangeListener(null);
    ((TextView) view2131296846).removeTextChangedListener(view2131296846TextWatcher);
    view2131296846TextWatcher = null;
    view2131296846 = null;
  }
}
