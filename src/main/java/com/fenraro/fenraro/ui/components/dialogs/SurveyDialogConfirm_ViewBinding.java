/*
 * Wires the cancel and submit views of a SurveyDialogConfirm layout to its onCloseClick and
 * onSubmitClick methods, and keeps both views so unbind can detach their listeners. Both views are
 * required, so a layout missing either one makes construction throw. A second unbind call throws
 * IllegalStateException because the first call clears target.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class SurveyDialogConfirm_ViewBinding implements Unbinder {
  private SurveyDialogConfirm target;

  private View view2131296456;

  private View view2131296457;

  public SurveyDialogConfirm_ViewBinding(final SurveyDialogConfirm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_survey_confirm_cancel, "method 'onCloseClick'");
    view2131296456 = view;
    // The debouncing listener ignores a second tap that arrives right after the first, so a double
    // tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_survey_confirm_submit, "method 'onSubmitClick'");
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
  }
}
