/*
 * Gives fragments their context, their BaseActivity host, a tablet flag, a network helper and bus
 * registration, plus helpers for the keyboard and error dialogs. The network helper is made in
 * onAttach and kept for the life of the instance. Bus registration lasts from onCreate to
 * onDestroy, and view bindings are released in onDestroyView; subclasses set mUnbinder when they
 * bind views.
 */
package com.fenraro.fenraro.ui.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.utils.UiUtils;
import com.octo.android.robospice.SpiceManager;

import butterknife.Unbinder;
import it.zenvolio.handroix.fragments.HdxBaseFragment;
import it.zenvolio.handroix.network.helpers.HdxFragmentNetworkHelper;
import it.zenvolio.handroix.providers.HdxBusProvider;

/**
 * Base of the app's fragments: context and host activity, view bindings, the SpiceManager for
 * requests and the bus.
 */
public class BaseFragment extends HdxBaseFragment {

    protected Context mContext;
    protected BaseActivity mActivity;
    protected Unbinder mUnbinder;
    protected SpiceManager mUncachedSpiceManager;
    protected boolean isTablet;

    private HdxFragmentNetworkHelper mNetworkHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof BaseActivity) {
            // Stays null when the host is not a BaseActivity, so subclasses that use it need such
            // a host.
            mActivity = (BaseActivity) context;
        }
        // Recomputed on every attach, since the fragment can be attached again to a new activity.
        isTablet = UiUtils.isTablet(context);

        // Once per instance: the helper stays registered as a proxy for the fragment's life.
        if (mNetworkHelper == null) {
            mNetworkHelper = HdxFragmentNetworkHelper.newInstance(context, this);
            mNetworkHelper.setupNetwork();
            mUncachedSpiceManager = mNetworkHelper.getUncachedSpiceManager();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HdxBusProvider.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        // Bindings throw when unbound twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        HdxBusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    protected void hideSoftKeyboard() {
        // Uses the activity's focused view first and falls back to the fragment's root; if neither
        // exists, nothing happens.
        View view = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (view == null) {
            view = getView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows an HTML message (e.g. the form errors of a submit) in a dialog.
     */
    protected void showErrorDialog(String html) {
        new AlertDialog.Builder(mContext)
                .setMessage(Html.fromHtml(html))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
