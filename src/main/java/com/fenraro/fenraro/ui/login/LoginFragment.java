/*
 * Drives the login screen. The login button is enabled only when both fields hold text, and each
 * button or link tap becomes a new activity, a password-recovery dialog or a network request.
 * Every network call goes through enqueLoginRequest or enqueForgotPasswordRequest, which show a
 * loading indicator and then ask the spice manager for a pending request keyed by this fragment's
 * hashCode. When none is pending, the listener's onRequestNotFound starts a new request. A
 * successful login is routed by LoginType, and the registration screen's result returns through
 * onActivityResult as a second login with the credentials it sent back.
 */
package com.fenraro.fenraro.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.robospice.ForgotPasswordRequest;
import com.fenraro.fenraro.data.robospice.LoginRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.SingleInputCreateDialog;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.registration.RegistrationActivity;
import com.fenraro.fenraro.ui.walkthrough.WalkthroughActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

public class LoginFragment extends BaseFragment implements SingleInputCreateDialog.OnDialogInteractionListener {

    /**
     * Request code for the registration activity; onActivityResult acts only on results carrying
     * this code.
     */
    public static final int REG_REQ_CODE = 1;

    public static final String EMAIL = "email";
    public static final String PWD = "pwd";

    /**
     * Possible values of mLoginTypeFlag, passed to the home screen to say whether the user typed
     * credentials or came back from registration.
     */
    public static final String LOGIN_TYPE_FLAG_CREDENTIALS = "flag_login_type_credentials";
    public static final String LOGIN_TYPE_FLAG_REGISTRATION = "flag_logint_type_registration";

    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.login_btn)
    Button mLoginBtn;

    /**
     * Null until a login path sets it; once it holds the registration value, a later successful
     * LOGIN keeps that value instead of overwriting it.
     */
    private String mLoginTypeFlag;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.login();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must happen before the fields below are touched; mUnbinder is kept so the
        // bindings can be released later.
        mUnbinder = ButterKnife.bind(this, v);

        // Starts disabled because the watcher reacts only to later edits; both fields share one
        // watcher, so an edit to either field rechecks both.
        mLoginBtn.setEnabled(false);
        LoginTextWatcher textWatcher = new LoginTextWatcher();
        mEmailEt.addTextChangedListener(textWatcher);
        mPasswordEt.addTextChangedListener(textWatcher);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration that returned data triggers a login, using the email and
        // password extras it sent back.
        if (data != null && requestCode == REG_REQ_CODE && resultCode == Activity.RESULT_OK) {
            String email = data.getStringExtra(EMAIL);
            String password = data.getStringExtra(PWD);
            mLoginTypeFlag = LOGIN_TYPE_FLAG_REGISTRATION;
            enqueLoginRequest(email, password, LoginType.LOGIN);
        }
    }

    @OnClick(R.id.walk_tmp_btn)
    void onWalkClick() {
        Intent i = new Intent(mContext, WalkthroughActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.forgot_password_tv)
    void onForgottenPasswordClick() {
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        // This fragment is passed as the dialog's listener, so the typed address comes back
        // through onWishlistCreateConfirm; the combined input type flags ask for an email keyboard
        // without suggestions.
        DialogFragment singleInputCreatorDialog =
                SingleInputCreateDialog.newInstance(getString(R.string.recover_password), getString(R.string.msg_insert_your_mail),
                        getString(R.string.send), InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT, this);
        singleInputCreatorDialog.show(fm, SingleInputCreateDialog.TAG);
    }

    @OnClick(R.id.login_btn)
    void onLoginClick() {
        hideSoftKeyboard();
        enqueLoginRequest(mEmailEt.getText().toString(), mPasswordEt.getText().toString(), LoginType.LOGIN);
    }

    @OnClick(R.id.register_tv)
    void onRegisterClick() {
        // Registration first logs in with the guest credentials from resources, and only a
        // successful login opens the registration screen.
        enqueLoginRequest(App.getInstance().getString(R.string.guest_user),
                App.getInstance().getString(R.string.guest_password), LoginType.REGISTRATION);
    }

    @OnClick(R.id.guest_tv)
    void onGuestClick() {
        enqueLoginRequest(App.getInstance().getString(R.string.guest_user),
                App.getInstance().getString(R.string.guest_password), LoginType.GUEST);
    }

    @Override
    public void onWishlistCreateConfirm(String email) {
        enqueForgotPasswordRequest(email);
    }

    /**
     * Shows loading, then asks for a pending Token request under this fragment's hashCode; if one
     * is still running, the new listener gets its result, otherwise onRequestNotFound starts a
     * fresh LoginRequest.
     */
    private void enqueLoginRequest(String userName, String password, LoginType loginType) {
        ((BaseActivity)(getActivity())).showLoading();
        mUncachedSpiceManager.addListenerIfPending(Token.class, hashCode(), new LoginRequestListener(userName, password, loginType));
    }

    /**
     * Same pending-or-new pattern as login, under the same hashCode key but for a Boolean result.
     */
    private void enqueForgotPasswordRequest(String email) {
        ((BaseActivity)(getActivity())).showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new ForgotPasswordRequestListener(email));
    }

    private enum LoginType {
        LOGIN, REGISTRATION, GUEST
    }

    /**
     * Keeps the credentials and login type so that onRequestNotFound can build the real request
     * and pass it a new listener with the same values.
     */
    public class LoginRequestListener extends BaseRequestListener<Token> {
        private String email;
        private String password;
        private LoginType loginType;

        private LoginRequestListener(String email, String password, LoginType loginType) {
            super();
            this.email = email;
            this.password = password;
            this.loginType = loginType;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException serviceException) {
            ((BaseActivity)(getActivity())).hideLoading();
            // Uses the generic network message unless the server sent an error response with its
            // own description.
            String msg = getActivity().getString(R.string.error_network);
            if (serviceException.errorResponse != null) {
                msg = serviceException.errorResponse.errorDescription;
            }
            mActivity.showErrorMessage(msg);
        }

        @Override
        public void onRequestSuccess(Token result) {
            ((BaseActivity)(getActivity())).hideLoading();
            // LOGIN falls through into GUEST, so both open the home screen and finish this
            // activity; REGISTRATION instead waits for a result.
            switch (loginType) {
                case LOGIN:
                    // Example: after a registration round trip the flag already holds the
                    // registration value and keeps it; on a plain login it is null and becomes the
                    // credentials value.
                    mLoginTypeFlag = mLoginTypeFlag == null ? LOGIN_TYPE_FLAG_CREDENTIALS : mLoginTypeFlag;
                    PreferenceUtils.setUserLogged(true);
                    // falls through to open the home screen

                case GUEST:
                    startActivity(TabbedHomeActivity.getCallingIntent(mContext, mLoginTypeFlag));
                    getActivity().finish();
                    break;

                case REGISTRATION:
                    // Started for a result so that the new account's credentials return to
                    // onActivityResult.
                    startActivityForResult(RegistrationActivity.getStartingIntent(mContext), REG_REQ_CODE);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onRequestNotFound() {
            LoginRequest request = new LoginRequest(email, password);
            // ALWAYS_EXPIRED treats any cached Token as stale, so the request always runs; it uses
            // the same key as addListenerIfPending, so later lookups find it.
            mUncachedSpiceManager.execute(request, LoginFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new LoginRequestListener(email, password, loginType));
        }
    }

    /**
     * Only the outcome is reported; the Boolean result itself is never inspected.
     */
    public class ForgotPasswordRequestListener extends BaseRequestListener<Boolean> {
        private String email;

        private ForgotPasswordRequestListener(String email) {
            super();
            this.email = email;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException serviceException) {
            ((BaseActivity)(getActivity())).hideLoading();
            // Every failure, network errors included, is shown as an unregistered email.
            mActivity.showErrorMessage(getString(R.string.error_email_not_registered));
        }

        @Override
        public void onRequestSuccess(Boolean result) {
            ((BaseActivity)(getActivity())).hideLoading();
            mActivity.showInfoMessage(getString(R.string.msg_password_recovery_sent));
        }

        @Override
        public void onRequestNotFound() {
            ForgotPasswordRequest request = new ForgotPasswordRequest(email);
            mUncachedSpiceManager.execute(request, LoginFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new ForgotPasswordRequestListener(email));
        }
    }

    private class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabled only when both fields are non-empty; for example, email "a" with an empty
            // password leaves the button disabled.
            if (!TextUtils.isEmpty(mEmailEt.getText().toString()) && !TextUtils.isEmpty(mPasswordEt.getText().toString())) {
                mLoginBtn.setEnabled(true);

            } else {
                mLoginBtn.setEnabled(false);
            }
        }
    }
}
