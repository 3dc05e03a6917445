/*
 * Connects ServicesForYouHandbookDataFragment to its layout. The constructor finds the Next button
 * and the five TextInputLayouts by id, checks their types and writes them into the fragment's
 * fields; unbind clears those fields again.
 */
package com.fenraro.fenraro.ui.servicesforyouhandbook;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.google.android.material.textfield.TextInputLayout;

public class ServicesForYouHandbookDataFragment_ViewBinding implements Unbinder {
  private ServicesForYouHandbookDataFragment target;

  @UiThread
  public ServicesForYouHandbookDataFragment_ViewBinding(ServicesForYouHandbookDataFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch shows up at bind time.
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'mNextButton'", Button.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextInputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", TextInputLayout.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ServicesForYouHandbookDataFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextButton = null;
    target.firstName = null;
    target.lastName = null;
    target.company = null;
    target.email = null;
    target.phone = null;
  }
}
