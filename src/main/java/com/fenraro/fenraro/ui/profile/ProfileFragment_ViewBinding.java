/*
 * Connects ProfileFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's matching field, and attaches click handlers that call the fragment's
 * update, logout, role-dialog and tutorial methods. Each handler is a DebouncingOnClickListener,
 * so a second tap arriving before the first is handled is dropped. unbind reverses all of it: it
 * clears the target reference, nulls every bound field and removes the four click listeners, and
 * it may run only once.
 */
package com.fenraro.fenraro.ui.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and later checks it to refuse a
   * second call.
   */
  private ProfileFragment target;

  /**
   * The four views with click handlers are kept here only so unbind can detach their listeners.
   */
  private View view2131296820;

  private View view2131296571;

  private View view2131296466;

  private View view2131296829;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field in the
    // message.
    target.mCompanyContainer = Utils.findRequiredView(source, R.id.user_info_container, "field 'mCompanyContainer'");
    view = Utils.findRequiredView(source, R.id.update_profile_btn, "field 'mUpdateProfileBtn' and method 'onUpdateProfileClick'");
    // update_profile_btn is both a bound field and a click target, so it is looked up once and
    // then type-checked as a TextView.
    target.mUpdateProfileBtn = Utils.castView(view, R.id.update_profile_btn, "field 'mUpdateProfileBtn'", TextView.class);
    view2131296820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateProfileClick();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call for views that have no
    // click handler.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'mUserName'", TextView.class);
    target.mPercentageProgress = Utils.findRequiredViewAsType(source, R.id.percentage_progress, "field 'mPercentageProgress'", ProgressBar.class);
    target.mPercentageCompletedLeft = Utils.findRequiredViewAsType(source, R.id.percentage_completed_left, "field 'mPercentageCompletedLeft'", TextView.class);
    target.mPercentageCompletedRight = Utils.findRequiredViewAsType(source, R.id.percentage_completed_right, "field 'mPercentageCompletedRight'", TextView.class);
    target.mCompanyNameLabel = Utils.findRequiredViewAsType(source, R.id.company_name_label, "field 'mCompanyNameLabel'", TextView.class);
    target.mCompanyCodeLabel = Utils.findRequiredViewAsType(source, R.id.company_code_label, "field 'mCompanyCodeLabel'", TextView.class);
    target.mCompanyCityLabel = Utils.findRequiredViewAsType(source, R.id.company_city_label, "field 'mCompanyCityLabel'", TextView.class);
    target.mCompanyZipLabel = Utils.findRequiredViewAsType(source, R.id.company_zip_label, "field 'mCompanyZipLabel'", TextView.class);
    target.mCompanyMailLabel = Utils.findRequiredViewAsType(source, R.id.company_mail_label, "field 'mCompanyMailLabel'", TextView.class);
    target.mCompanyNameValue = Utils.findRequiredViewAsType(source, R.id.company_name_value, "field 'mCompanyNameValue'", TextView.class);
    target.mCompanyCodeValue = Utils.findRequiredViewAsType(source, R.id.company_code_value, "field 'mCompanyCodeValue'", TextView.class);
    target.mCompanyCityValue = Utils.findRequiredViewAsType(source, R.id.company_city_value, "field 'mCompanyCityValue'", TextView.class);
    target.mCompanyZipValue = Utils.findRequiredViewAsType(source, R.id.company_zip_value, "field 'mCompanyZipValue'", TextView.class);
    target.mCompanyMailValue = Utils.findRequiredViewAsType(source, R.id.company_mail_value, "field 'mCompanyMailValue'", TextView.class);
    target.mGroupChangeDropdownTv = Utils.findRequiredViewAsType(source, R.id.dropdownSelection, "field 'mGroupChangeDropdownTv'", TextView.class);
    target.mGroupChangeDropdownContainer = Utils.findRequiredViewAsType(source, R.id.profileGroupChangeContainer, "field 'mGroupChangeDropdownContainer'", FrameLayout.class);
    // The logout, dropdown and tutorial views only carry click handlers and are stored in no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onLogoutClick'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dropdownFl, "method 'showGroupChangeDialog'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupChangeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tutorial_btn, "method 'onVideoTutorialClick'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTutorialClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is gone.
    target.mCompanyContainer = null;
    target.mUpdateProfileBtn = null;
    target.mUserName = null;
    target.mPercentageProgress = null;
    target.mPercentageCompletedLeft = null;
    target.mPercentageCompletedRight = null;
    target.mCompanyNameLabel = null;
    target.mCompanyCodeLabel = null;
    target.mCompanyCityLabel = null;
    target.mCompanyZipLabel = null;
    target.mCompanyMailLabel = null;
    target.mCompanyNameValue = null;
    target.mCompanyCodeValue = null;
    target.mCompanyCityValue = null;
    target.mCompanyZipValue = null;
    target.mCompanyMailValue = null;
    target.mGroupChangeDropdownTv = null;
    target.mGroupChangeDropdownContainer = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // handler.
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
