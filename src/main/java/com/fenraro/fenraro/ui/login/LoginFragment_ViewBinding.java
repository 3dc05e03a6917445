/*
 * Wires LoginFragment's views and click handlers from an inflated layout and undoes that wiring in
 * unbind. The constructor looks up each required view, assigns the three fields the fragment
 * reads, and attaches a debouncing click listener that calls the matching fragment method. Each
 * clicked view is stored so unbind can detach its listener. unbind may run only once: it clears
 * the target, the fragment's fields and every stored view.
 */
package com.fenraro.fenraro.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each of these fields holds one clickable view, kept only so unbind can remove its listener.
   */
  private View view2131296568;

  private View view2131296842;

  private View view2131296509;

  private View view2131296688;

  private View view2131296530;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    // The login button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    view2131296568 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the main thread has
    // handled the first one, so a fast double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.walk_tmp_btn, "method 'onWalkClick'");
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_tv, "method 'onForgottenPasswordClick'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgottenPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onRegisterClick'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.guest_tv, "method 'onGuestClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuestClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after its view hierarchy is gone.
    target.mEmailEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the fragment.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
