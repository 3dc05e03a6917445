/*
 * Gives each screen its layout, network helper, bus registration, full-screen loading overlay,
 * toast messages and fragment placement. onCreate asks getLayoutId for the layout before doing
 * anything else, so a subclass that overrides it can use findViewById in its own onCreate after
 * calling super. The SpiceManager comes from the helper set up in onCreate and is handed to
 * subclasses through mUncachedSpiceManager.
 */
package com.fenraro.fenraro.ui.base.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenraro.fenraro.R;
import com.octo.android.robospice.SpiceManager;

import it.zenvolio.handroix.activities.HdxBaseActivity;
import it.zenvolio.handroix.network.helpers.HdxActivityNetworkHelper;
import it.zenvolio.handroix.providers.HdxBusProvider;

/**
 * Base of every screen: a layout with R.id.content_frame, the SpiceManager for requests, the bus,
 * a loading overlay and messages.
 */
public class BaseActivity extends HdxBaseActivity {

    /**
     * Null until onCreate has run, so no request can be started before then.
     */
    protected SpiceManager mUncachedSpiceManager;

    private HdxActivityNetworkHelper mNetworkHelper;
    private View mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId can be overridden, as BaseToolbarActivity does with activity_toolbar; any
        // layout used must contain R.id.content_frame for replaceFragment.
        setContentView(getLayoutId());

        mNetworkHelper = HdxActivityNetworkHelper.newInstance(this);
        mNetworkHelper.setupNetwork();
        mUncachedSpiceManager = mNetworkHelper.getUncachedSpiceManager();

        // Registered until onDestroy, so a screen under another one still gets bus events.
        HdxBusProvider.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        HdxBusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * Covers the screen with a spinner; calling it again while shown changes nothing.
     */
    public void showLoading() {
        // The overlay is built once, on first use, and added to android.R.id.content above the
        // screen layout; being clickable, it catches touches meant for the views below while it is
        // visible.
        if (mLoadingView == null) {
            FrameLayout loadingView = new FrameLayout(this);
            loadingView.setClickable(true);
            ProgressBar progressBar = new ProgressBar(this);
            loadingView.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            root.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mLoadingView = loadingView;
        }
        // Brought to the front on every call, because views added after the overlay would
        // otherwise be drawn above it.
        mLoadingView.bringToFront();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Both message kinds are long toasts and look the same.
     */
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showInfoMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Not added to the back stack, so Back does not return to the replaced fragment.
     */
    public void replaceFragment(Bundle savedInstanceState, Fragment fragment) {
        replaceFragment(savedInstanceState, fragment, false);
    }

    /**
     * Puts the fragment in R.id.content_frame on a fresh start only (null savedInstanceState);
     * after a recreation the fragment manager has restored it already.
     */
    public void replaceFragment(Bundle savedInstanceState, Fragment fragment, boolean addToBackStack) {
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit runs the transaction later, not at once, and it throws if called after the
        // activity's state has been saved.
        transaction.commit();
    }
}
