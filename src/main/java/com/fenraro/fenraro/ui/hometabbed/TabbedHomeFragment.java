/*
 * Draws the bottom tab bar and swaps the section for the selected tab into R.id.top_container. The
 * arguments carry the starting TabItem. onCreateView binds the views and, if the user has an
 * account, hides the tabs that the user's Permissions do not allow before selecting the starting
 * tab. selectItem resets every tab icon and label to its plain look, highlights the chosen one and
 * replaces the section fragment. mSelectedItem holds the current choice, so selecting the same tab
 * again does nothing.
 */
package com.fenraro.fenraro.ui.hometabbed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Permissions;
import com.fenraro.fenraro.events.UpdateFirstLevelToolbarTitleEvent;
import com.fenraro.fenraro.ui.base.activities.BaseToolbarActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ConfirmDialog;
import com.fenraro.fenraro.ui.feedbackemaillist.FeedbackEmailListFragment;
import com.fenraro.fenraro.ui.home.HomeFragment;
import com.fenraro.fenraro.ui.menu.MenuFragment;
import com.fenraro.fenraro.ui.productcategorylist.ProductCategoryListFragment;
import com.fenraro.fenraro.ui.search.SearchFragment;
import com.fenraro.fenraro.ui.servicesforyouformat.ServicesForYouFormatFragment;
import com.fenraro.fenraro.ui.splash.SplashActivity;
import com.squareup.otto.Subscribe;

import it.zenvolio.handroix.utils.HdxUiUtility;

public class TabbedHomeFragment extends BaseFragment {

	private static final String ARGS_SELECT_TAB = "args_select_tab";

	/**
	 * Starting weight sum, one for each tab button in the container; showEnabledTab subtracts one
	 * for each button it hides.
	 */
	private static final int MAX_TAB_COUNT = 5;

	@BindView(R.id.perfetti_iv) ImageView      mPerfettiIv;
	@BindView(R.id.perfetti_tv) TextView       mPerfettiTv;
	@BindView(R.id.perfetti_btn) RelativeLayout mPerfettiBtn;
	@BindView(R.id.servizi_iv) ImageView      mServiziIv;
	@BindView(R.id.servizi_tv) TextView       mServiziTv;
	@BindView(R.id.servizi_btn) RelativeLayout mServiziBtn;
	@BindView(R.id.cerca_iv) ImageView      mCercaIv;
	@BindView(R.id.cerca_tv) TextView       mCercaTv;
	@BindView(R.id.cerca_btn) RelativeLayout mCercaBtn;
	@BindView(R.id.contatti_iv) ImageView      mContattiIv;
	@BindView(R.id.contatti_tv) TextView       mContattiTv;
	@BindView(R.id.altro_iv) ImageView      mAltroIv;
	@BindView(R.id.altro_tv) TextView       mAltroTv;
	@BindView(R.id.tab_container) LinearLayout mTabContainer;

	/**
	 * HOME has no button of its own; selecting it leaves every tab unhighlighted and opens
	 * HomeFragment.
	 */
	public enum TabItem {
		HOME,
		PERFETTI,
		SERVIZI,
		CERCA,
		CONTATTI,
		ALTRO
	}

	/**
	 * Tab requested through the arguments; it stays null only when no arguments were set.
	 */
	private TabItem mParamItem;
	/**
	 * Currently shown tab; null until the first selectItem, so that first call goes through.
	 */
	private TabItem mSelectedItem;

	public static TabbedHomeFragment newInstance(TabItem selectedItem) {
		TabbedHomeFragment fragment = new TabbedHomeFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARGS_SELECT_TAB, selectedItem);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			mParamItem = (TabItem)args.getSerializable(ARGS_SELECT_TAB);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_tabbed, container, false);
		mUnbinder = ButterKnife.bind(this, rootView);

		// Without an account the splash screen is started and the tab setup is skipped, so the
		// returned view has no section opened.
		if (App.getUser().getAccount() == null) {
			startActivity(SplashActivity.getCallingIntent(getActivity()));
		} else {
			// A non-guest user missing either city or ZIP code gets a one-button prompt whose
			// button only dismisses it.
			if (!App.getUser().isGuest() &&
					(TextUtils.isEmpty(App.getUser().getAccount().city) || TextUtils.isEmpty(App.getUser().getAccount().zipCode))) {
				ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.profile_complete),
						getString(R.string.msg_profile_complete_promo));
				dialog.setConfirmButton(null, new ConfirmDialog.OnDialogInteraction() {
					@Override
					public void onClick(ConfirmDialog dialog, View v) {
						dialog.dismiss();
					}
				});

				dialog.show(getFragmentManager(), "");
			}

			showEnabledTab();
			selectItem(mParamItem);
		}

		return rootView;
	}

	/**
	 * Otto subscriber that forwards the title to the host; the cast throws ClassCastException if
	 * the activity is not a BaseToolbarActivity.
	 */
	@Subscribe
	public void onUpdateToolbarTitle(UpdateFirstLevelToolbarTitleEvent event) {
		((BaseToolbarActivity)getActivity()).setDefaultToolbarTitle(event.title);
	}

	/**
	 * One handler serves all five buttons; the view id picks the tab, and any other id falls
	 * through and does nothing.
	 */
	@OnClick({R.id.perfetti_btn, R.id.servizi_btn, R.id.cerca_btn, R.id.contatti_btn, R.id.altro_btn})
	void onTabBtnClick(View v) {
		switch (v.getId()) {
			case R.id.perfetti_btn: {
				selectItem(TabItem.PERFETTI);
				break;
			}
			case R.id.servizi_btn: {
				selectItem(TabItem.SERVIZI);
				break;
			}
			case R.id.cerca_btn: {
				selectItem(TabItem.CERCA);
				break;
			}
			case R.id.contatti_btn: {
				selectItem(TabItem.CONTATTI);
				break;
			}
			case R.id.altro_btn: {
				selectItem(TabItem.ALTRO);
				break;
			}
		}
	}

	/**
	 * Only the cerca, perfetti and servizi buttons can be hidden; contatti and altro always stay.
	 * Example: with search and services-for-you unavailable but chosen-for-you available,
	 * weightSum goes 5 → 4 → 3, and the three visible buttons share a sum of 3.
	 */
	private void showEnabledTab() {
		Permissions permissions = App.getUser().getPermissions();
		int weightSum = MAX_TAB_COUNT;

		if (!permissions.isSearchAvailable()) {
			mCercaBtn.setVisibility(View.GONE);
			weightSum--;
		}

		if (!permissions.isChosenForYouAvailable()) {
			mPerfettiBtn.setVisibility(View.GONE);
			weightSum--;
		}

		if (!permissions.isServicesForYouAvailable()) {
			mServiziBtn.setVisibility(View.GONE);
			weightSum--;
		}

		// requestLayout makes the container measure again with the new sum and without the GONE
		// buttons.
		mTabContainer.setWeightSum(weightSum);
		mTabContainer.requestLayout();
	}

	public void selectItem(TabItem item) {
		// Equal items return early, so tapping the active tab does not rebuild its section; a null
		// item also stops here on the first call, because mSelectedItem starts null.
		if (mSelectedItem == item) return;

		// Setting all unselected
		mPerfettiIv.setImageResource(R.drawable.ic_tab_perfetti);
		mPerfettiTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorTabText));
		mServiziIv.setImageResource(R.drawable.ic_tab_servizi);
		mServiziTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorTabText));
		mCercaIv.setImageResource(R.drawable.ic_tab_cerca);
		mCercaTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorTabText));
		mContattiIv.setImageResource(R.drawable.ic_tab_contatti);
		mContattiTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorTabText));
		mAltroIv.setImageResource(R.drawable.ic_tab_altro);
		mAltroTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorTabText));

		// Highlighting the selected tab and opening its section
		switch (item) {
			case HOME: {
				openHomeSection(HomeFragment.newInstance());
				break;
			}
			case PERFETTI: {
				mPerfettiIv.setImageResource(R.drawable.ic_tab_perfetti_active);
				mPerfettiTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
				openHomeSection(ProductCategoryListFragment.newInstance(true));
				break;
			}
			case SERVIZI: {
				mServiziIv.setImageResource(R.drawable.ic_tab_servizi_active);
				mServiziTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
				openHomeSection(ServicesForYouFormatFragment.newInstance());
				break;
			}
			case CERCA: {
				mCercaIv.setImageResource(R.drawable.ic_tab_cerca_active);
				mCercaTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
				openHomeSection(SearchFragment.newInstance());
				break;
			}
			case CONTATTI: {
				mContattiIv.setImageResource(R.drawable.ic_tab_contatti_active);
				mContattiTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
				openHomeSection(FeedbackEmailListFragment.newInstance());
				break;
			}
			case ALTRO: {
				mAltroIv.setImageResource(R.drawable.ic_tab_altro_active);
				mAltroTv.setTextColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
				openHomeSection(MenuFragment.newInstance());
				break;
			}
		}
		// Stored only after the section has been opened, so the early return compares against the
		// tab actually shown.
		mSelectedItem = item;
	}

	/**
	 * Uses the activity's fragment manager, so the new section replaces whatever fragment the
	 * activity holds in R.id.top_container; commit schedules the transaction rather than running
	 * it at once.
	 */
	private void openHomeSection(Fragment fragment) {
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.top_container, fragment).commit();
	}

}
