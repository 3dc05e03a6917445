/*
 * Connects the fragment's annotated fields and click handlers to views in its inflated layout. The
 * constructor looks up each view by id and fails with the quoted field or method description if
 * the view is missing or has the wrong type. unbind undoes every one of these assignments.
 */
package com.fenraro.fenraro.ui.feedbackemaildetail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class FeedbackEmailDetailFragment_ViewBinding implements Unbinder {
  private FeedbackEmailDetailFragment target;

  private View dropdownFlView;

  private View sendBtnView;

  public FeedbackEmailDetailFragment_ViewBinding(final FeedbackEmailDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailTv'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", EditText.class);
    target.mEmailLL = Utils.findRequiredViewAsType(source, R.id.emailLL, "field 'mEmailLL'", LinearLayout.class);
    target.mDropdownSelection = Utils.findRequiredViewAsType(source, R.id.dropdownSelection, "field 'mDropdownSelection'", TextView.class);
    // This view backs both a field and a click handler, so it is looked up once, cast separately
    // and kept in dropdownFlView for unbind.
    view = Utils.findRequiredView(source, R.id.dropdownFl, "field 'mDropdownFl' and method 'showQuestionsDialog'");
    target.mDropdownFl = Utils.castView(view, R.id.dropdownFl, "field 'mDropdownFl'", FrameLayout.class);
    dropdownFlView = view;
    // Debounced listeners ignore clicks that arrive before the main thread has processed the
    // previous one, so a quick double tap does not open two dialogs or send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQuestionsDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onBtnClick'");
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackEmailDetailFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailTv = null;
    target.mMessage = null;
    target.mEmailLL = null;
    target.mDropdownSelection = null;
    target.mDropdownFl = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    dropdownFlView.setOnClickListener(null);
    dropdownFlView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
