/*
 * Shows the signed-in user's profile: name, completion percentage, company details for non-guest
 * users, and a role picker when a role change is available. It also has buttons to edit the
 * profile, log out and open a tutorial. onCreateView binds the views with ButterKnife, then either
 * sends the user to the splash screen when no account is loaded or fills the views through loadUi.
 * loadUi reads everything from App.getUser() and runs again after a successful edit. Logout and
 * role change share one pattern: show loading, attach a listener to a pending request keyed by
 * this fragment's hashCode, and start a new request from onRequestNotFound when none is pending.
 */
package com.fenraro.fenraro.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.GroupChangeRequest;
import com.fenraro.fenraro.data.robospice.LogoutRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.fenraro.fenraro.ui.components.dialogs.VideoPromoDialog;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.profileedit.ProfileEditActivity;
import com.fenraro.fenraro.ui.splash.SplashActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

public class ProfileFragment extends BaseFragment {

    /**
     * Passed to startActivityForResult by the update button and matched in onActivityResult; only
     * RESULT_OK with this code reloads the views.
     */
    public static final int PROFILE_EDIT_REQUEST = 1901;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cleared by the binding's
     * unbind, so they hold views only while the fragment's view exists.
     */
    @BindView(R.id.user_tv) TextView mUserName;
    @BindView(R.id.percentage_progress) ProgressBar mPercentageProgress;
    @BindView(R.id.percentage_completed_left) TextView mPercentageCompletedLeft;
    @BindView(R.id.percentage_completed_right) TextView mPercentageCompletedRight;

    @BindView(R.id.user_info_container) View mCompanyContainer;
    @BindView(R.id.update_profile_btn) TextView mUpdateProfileBtn;
    @BindView(R.id.company_name_label) TextView mCompanyNameLabel;
    @BindView(R.id.company_code_label) TextView mCompanyCodeLabel;
    @BindView(R.id.company_city_label) TextView mCompanyCityLabel;
    @BindView(R.id.company_zip_label) TextView mCompanyZipLabel;
    @BindView(R.id.company_mail_label) TextView mCompanyMailLabel;
    @BindView(R.id.company_name_value) TextView mCompanyNameValue;
    @BindView(R.id.company_code_value) TextView mCompanyCodeValue;
    @BindView(R.id.company_city_value) TextView mCompanyCityValue;
    @BindView(R.id.company_zip_value) TextView mCompanyZipValue;
    @BindView(R.id.company_mail_value) TextView mCompanyMailValue;
    @BindView(R.id.dropdownSelection) TextView mGroupChangeDropdownTv;
    @BindView(R.id.profileGroupChangeContainer) FrameLayout mGroupChangeDropdownContainer;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not each time the view is rebuilt.
        AnalyticsUtils.profilo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before loadUi, which writes into the bound views.
        mUnbinder = ButterKnife.bind(this, rootView);

        // loadUi needs an account for every field it reads, so without one the splash screen is
        // started and the views are left unfilled.
        if(App.getUser().getAccount() == null)
            startActivity(SplashActivity.getCallingIntent(getActivity()));
        else
            loadUi();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled edit returns another result code and leaves the shown values unchanged.
        if(requestCode == PROFILE_EDIT_REQUEST && resultCode == Activity.RESULT_OK) {
            loadUi();
        }
    }

    private void loadUi() {
        Account account = App.getUser().getAccount();

        mUserName.setText(account.firstName + " " + account.lastName);
        // Each label is the translated field name passed into the ph_colon format string.
        mCompanyNameLabel.setText(getString(R.string.ph_colon, getString(R.string.company)));
        mCompanyCodeLabel.setText(getString(R.string.ph_colon, getString(R.string.vat)));
        mCompanyCityLabel.setText(getString(R.string.ph_colon, getString(R.string.city)));
        mCompanyZipLabel.setText(getString(R.string.ph_colon, getString(R.string.zipcode)));
        mCompanyMailLabel.setText(getString(R.string.ph_colon, getString(R.string.email_address)));

        // Guests see neither the company block nor the update button, so they have no path to
        // ProfileEditActivity through onUpdateProfileClick.
        if(App.getUser().isGuest()) {
            mCompanyContainer.setVisibility(View.GONE);
            mUpdateProfileBtn.setVisibility(View.GONE);
        } else {
            mCompanyContainer.setVisibility(View.VISIBLE);
            mUpdateProfileBtn.setVisibility(View.VISIBLE);

            mCompanyNameValue.setText(account.company);
            mCompanyCodeValue.setText(account.vat);
            mCompanyCityValue.setText(account.city);
            mCompanyZipValue.setText(account.zipCode);
            mCompanyMailValue.setText(account.email);
        }
        // The role change is offered to superusers only, showing the current role.
        mGroupChangeDropdownContainer.setVisibility(App.getUser().isGroupChangeAvailable() ? View.VISIBLE : View.GONE);
        mGroupChangeDropdownTv.setText(account.getRoleCurrentValue());
        // Percentage progress
        int percentage = account.completed != null ?
                account.completed.intValue() : 0;
        // With the maximum fixed at 100, the percentage is used as the progress value as is; a
        // null completed value shows as 0.
        mPercentageProgress.setMax(100);
        mPercentageProgress.setProgress(percentage);

        // Exactly one of the two text views is visible: for example 21 shows in the left view and
        // 20 in the right one.
        if(percentage > 20) {
            mPercentageCompletedLeft.setVisibility(View.VISIBLE);
            mPercentageCompletedRight.setVisibility(View.GONE);
            mPercentageCompletedLeft.setText(getString(R.string.ph_percentage, Integer.toString(percentage)));
        } else {
            mPercentageCompletedLeft.setVisibility(View.GONE);
            mPercentageCompletedRight.setVisibility(View.VISIBLE);
            mPercentageCompletedRight.setText(getString(R.string.ph_percentage, Integer.toString(percentage)));
        }
    }

    @OnClick(R.id.logout_btn)
    public void onLogoutClick() {
        enqueLogoutRequest();
    }

    @OnClick(R.id.update_profile_btn)
    public void onUpdateProfileClick() {
        // The result comes back to onActivityResult under PROFILE_EDIT_REQUEST.
        startActivityForResult(ProfileEditActivity.getStartingIntent(getActivity()), PROFILE_EDIT_REQUEST);
    }

    @OnClick(R.id.dropdownFl)
    public void showGroupChangeDialog() {
        final Account account = App.getUser().getAccount();
        // The tapped position is turned into a role id by getRoleIdByRolePosition, so that lookup
        // must follow the order of getRoleValues.
        ListDialog.newInstance(getString(R.string.role_choice), account.getRoleValues(),
                new ListDialog.ListDialogListener() {
                    @Override
                    public void onItemClicked(int position) {
                        enqueGroupChangeRequest(account.getRoleIdByRolePosition(position));
                    }
                })
                .show(mActivity);
    }

    @OnClick(R.id.video_tutorial_btn)
    public void onVideoTutorialClick() {
        // OK opens the edit screen with plain startActivity, so returning from it does not pass
        // through onActivityResult and the shown values are not reloaded.
        VideoPromoDialog.newInstance(new VideoPromoDialog.OnClickListener() {
            @Override
            public void onOKClick(VideoPromoDialog dialog) {
                dialog.dismiss();
                startActivity(ProfileEditActivity.getStartingIntent(getActivity()));
            }

            @Override
            public void onCancelClick(VideoPromoDialog dialog) {
                dialog.dismiss();
            }
        }).show(getActivity().getSupportFragmentManager(), VideoPromoDialog.TAG);
    }

    /**
     * The cast requires the hosting activity to be a BaseActivity; the listener either joins a
     * pending logout or starts one.
     */
    private void enqueLogoutRequest() {
        ((BaseActivity)getActivity()).showLoading();
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(), new LogoutRequestListener());
    }

    /**
     * The chosen role id rides in the listener, because onRequestNotFound needs it to build the
     * request.
     */
    private void enqueGroupChangeRequest(String newRoleId) {
        ((BaseActivity)getActivity()).showLoading();
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new GroupChangeRequestListener(newRoleId));
    }

    /**
     * Keeps the role id so a new request can be built if none is pending.
     */
    public class GroupChangeRequestListener extends BaseRequestListener<Boolean> {

        private String newRoleId;

        public GroupChangeRequestListener(String newRoleId) {
            super();
            this.newRoleId = newRoleId;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity)getActivity()).hideLoading();
            ProfileFragment.this.mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean success) {
            ((BaseActivity)getActivity()).hideLoading();
            // After success the label is read again from the account held by App.getUser(), not
            // set from newRoleId.
            Account account = App.getUser().getAccount();
            mGroupChangeDropdownTv.setText(account.getRoleCurrentValue());
        }

        @Override
        public void onRequestNotFound() {
            GroupChangeRequest request = new GroupChangeRequest(newRoleId);
            // The fresh listener carries the same role id, so the executed request and its
            // callback agree.
            mUncachedSpiceManager.execute(request, ProfileFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new GroupChangeRequestListener(newRoleId));
        }
    }

    public class LogoutRequestListener extends BaseRequestListener<ApiResponse> {
        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity)getActivity()).hideLoading();
            ProfileFragment.this.mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse logoutSuccess) {
            ((BaseActivity)getActivity()).hideLoading();

            // A null response only hides loading; the user stays on this screen, still signed in.
            if(logoutSuccess != null) {
                String message = (String)logoutSuccess.message;

                // The local user is logged out before the login screen starts.
                App.getUser().logout();

                Intent intent = new Intent(mContext, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK finishes every activity in the task, so Back
                // cannot return to the profile after logging out.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onRequestNotFound() {
            LogoutRequest request = new LogoutRequest();
            mUncachedSpiceManager.execute(request, ProfileFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new LogoutRequestListener());
        }
    }
}
