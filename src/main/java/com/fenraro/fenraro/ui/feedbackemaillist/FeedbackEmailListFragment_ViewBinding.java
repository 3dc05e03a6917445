/*
 * Binds the fragment's mEmailLayout field to the required view in its layout, failing if the view
 * is absent or not a LinearLayout; unbind clears the field once and throws if called again.
 */
package com.fenraro.fenraro.ui.feedbackemaillist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class FeedbackEmailListFragment_ViewBinding implements Unbinder {
  private FeedbackEmailListFragment target;

  public FeedbackEmailListFragment_ViewBinding(FeedbackEmailListFragment target, View source) {
    this.target = target;

    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'mEmailLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackEmailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailLayout = null;
  }
}
