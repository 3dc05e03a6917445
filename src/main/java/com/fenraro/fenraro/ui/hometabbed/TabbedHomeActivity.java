/*
 * Hosts the tabbed home screen, but only shows it after a user data request succeeds. onCreate
 * starts that request, its listener calls loadUi, and loadUi places TabbedHomeFragment in the
 * content frame and starts the follow-up dialogs. If the user carries a popup, SurveyDialog
 * appears first, and the chosen button is sent by a second request. Whether that request succeeds
 * or fails, the flow moves on to the video promo check. Both requests go through
 * mUncachedSpiceManager under this activity's hashCode as cache key, and intent extras choose the
 * starting tab and login flag.
 */
package com.fenraro.fenraro.ui.hometabbed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.robospice.PopupSubmitRequest;
import com.fenraro.fenraro.data.robospice.UserDataRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.events.GoToLoginEvent;
import com.fenraro.fenraro.ui.base.activities.BaseToolbarActivity;
import com.fenraro.fenraro.ui.components.dialogs.SurveyDialog;
import com.fenraro.fenraro.ui.components.dialogs.VideoPromoDialog;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.login.LoginFragment;
import com.fenraro.fenraro.ui.profileedit.ProfileEditActivity;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Class used as Entry point for tabbed homepage
 */
public class TabbedHomeActivity extends BaseToolbarActivity {

	/**
	 * Extra holding the TabItem to open; when it is absent, onCreate and onNewIntent fall back to
	 * HOME.
	 */
	public static final String ARGS_SELECT_TAB             = "args_select_tab";
	/**
	 * Extra holding the login type flag, which is passed to UserDataRequest and compared with the
	 * registration flag to decide whether the video promo appears.
	 */
	public static final String ARGS_LOGIN_TYPE_FLAG        = "args_login_type_flag";
	private              Bus    mBus;
	/**
	 * Tab chosen at creation and read by loadUi once user data has arrived; onNewIntent does not
	 * change it.
	 */
	private TabbedHomeFragment.TabItem mTabItem;
	private String mLoginTypeFlag;

	/**
	 * Sets only the login flag, so the tab extra is missing and onCreate opens HOME.
	 */
	public static Intent getCallingIntent(final Context context, String loginTypeFlag) {
		Intent i = new Intent(context, TabbedHomeActivity.class);
		i.putExtra(ARGS_LOGIN_TYPE_FLAG, loginTypeFlag);
		return i;
	}

	/**
	 * Sets only the tab, so no login flag reaches UserDataRequest or the promo check for this
	 * intent.
	 */
	public static Intent getCallingIntent(final Context context, TabbedHomeFragment.TabItem paramItem) {
		Intent i = new Intent(context, TabbedHomeActivity.class);
		i.putExtra(ARGS_SELECT_TAB, paramItem);
		return i;
	}

	public static Intent getCallingIntent(final Context context) {
		return getCallingIntent(context, TabbedHomeFragment.TabItem.HOME);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTabItem = (TabbedHomeFragment.TabItem) getIntent().getSerializableExtra(ARGS_SELECT_TAB);
		mLoginTypeFlag = getIntent().getStringExtra(ARGS_LOGIN_TYPE_FLAG);
		if (mTabItem == null) {
			mTabItem = TabbedHomeFragment.TabItem.HOME;
		}

		// The user data request runs only on a fresh start; on recreation the fragment manager
		// restores the existing fragments instead, and a restored survey gets its listener again.
		if (savedInstanceState == null) {
			enqueUserDataRequest();
		} else if (getSupportFragmentManager().findFragmentByTag(SurveyDialog.TAG) != null) {
			((SurveyDialog) getSupportFragmentManager().findFragmentByTag(SurveyDialog.TAG)).setListener(this::enquePopupSubmitRequest);
		}
	}

	/**
	 * Runs when this activity receives a new intent; it swaps in a fresh TabbedHomeFragment for
	 * the requested tab right away, without another user data request, and leaves mTabItem and
	 * mLoginTypeFlag as they were.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TabbedHomeFragment.TabItem newParamItem = (TabbedHomeFragment.TabItem)intent.getSerializableExtra(ARGS_SELECT_TAB);
		if (newParamItem == null) {
			newParamItem = TabbedHomeFragment.TabItem.HOME;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
				TabbedHomeFragment.newInstance(newParamItem)).commit();
	}

	/**
	 * Otto handler: the two flags start LoginActivity as the root of a new task and clear the
	 * existing task, so back cannot return to this home screen.
	 */
	@Subscribe
	public void goToLogin(GoToLoginEvent event) {
		Intent intent = LoginActivity.getCallingIntent(TabbedHomeActivity.this);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Runs only after user data has loaded, because the fragment and dialogs read App.getUser().
	 */
	private void loadUi() {
		setLogoByRoleId(true);

		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
				TabbedHomeFragment.newInstance(mTabItem)).commit();
		// Dialogs are chained: a survey first if the user has a popup, otherwise straight to the
		// video promo check.
		displaySurveyDialog();
	}

	/**
	 * The survey callback receives the pressed popup button id and submits it; in that branch the
	 * promo is opened later by PopupSubmitRequestListener, not here.
	 */
	private void displaySurveyDialog() {
		if (App.getUser().getPopup() != null) {
			SurveyDialog dialog = SurveyDialog.newInstance(
					this::enquePopupSubmitRequest
			);
			dialog.show(getSupportFragmentManager(), SurveyDialog.TAG);
		} else {
			displayVideoPromoDialog();
		}
	}

	private void displayVideoPromoDialog() {
		// Only the registration login flag gets the promo; OK dismisses it and opens profile
		// editing, and cancel only dismisses it.
		if (TextUtils.equals(mLoginTypeFlag, LoginFragment.LOGIN_TYPE_FLAG_REGISTRATION)) {
			VideoPromoDialog dialog = VideoPromoDialog.newInstance(new VideoPromoDialog.OnClickListener() {
				@Override
				public void onOKClick(VideoPromoDialog dialog) {
					dialog.dismiss();
					startActivity(ProfileEditActivity.getStartingIntent(TabbedHomeActivity.this));
				}

				@Override
				public void onCancelClick(VideoPromoDialog dialog) {
					dialog.dismiss();
				}
			});

			dialog.show(getSupportFragmentManager(), VideoPromoDialog.TAG);
		}
	}

	/**
	 * showLoading is paired with hideLoading in both UserDataRequestListener outcomes.
	 * addListenerIfPending attaches the listener to a request already running under this key; if
	 * none is pending, the listener's onRequestNotFound starts a new one.
	 */
	private void enqueUserDataRequest() {
		showLoading();
		mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new UserDataRequestListener());
	}

	/**
	 * Uses the same cache key as the user data request; the button id travels in the listener so
	 * that a new request can be built if none is pending.
	 */
	private void enquePopupSubmitRequest(int popupButtonId) {
		mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new PopupSubmitRequestListener(popupButtonId));
	}

	/**
	 * Either outcome only moves the flow on to the promo check; the returned Boolean is not read.
	 */
	public class PopupSubmitRequestListener extends BaseRequestListener<Boolean> {

		private final int popupButtonId;

		public PopupSubmitRequestListener(int popupButtonId) {
			this.popupButtonId = popupButtonId;
		}

		@Override
		public void onRequestUnhandledFailure(BaseException e) {
			displayVideoPromoDialog();
		}

		@Override
		public void onRequestSuccess(Boolean redirect) {
			displayVideoPromoDialog();
		}

		/**
		 * Reached when nothing is pending under the key: runs a new submit with ALWAYS_EXPIRED so
		 * no cached result is used, and reports through a fresh listener carrying the same button
		 * id.
		 */
		@Override
		public void onRequestNotFound() {
			PopupSubmitRequest request = new PopupSubmitRequest(popupButtonId);
			mUncachedSpiceManager.execute(request, TabbedHomeActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new PopupSubmitRequestListener(popupButtonId));
		}
	}

	public class UserDataRequestListener extends BaseRequestListener<Boolean> {

		/**
		 * On failure the loading indicator is removed and an error is shown, but loadUi is not
		 * called, so no home fragment or dialog is added.
		 */
		@Override
		public void onRequestUnhandledFailure(BaseException e) {
			hideLoading();
			showErrorMessage(getString(R.string.error_network));
		}

		@Override
		public void onRequestSuccess(Boolean redirect) {
			// Success is the only path into loadUi.
			hideLoading();
			loadUi();
		}

		@Override
		public void onRequestNotFound() {
			// Runs a new user data request for the current login flag; ALWAYS_EXPIRED means the
			// result always comes from a fresh call rather than the cache.
			UserDataRequest request = new UserDataRequest(mLoginTypeFlag);
			mUncachedSpiceManager.execute(request, TabbedHomeActivity.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new UserDataRequestListener());
		}
	}
}
