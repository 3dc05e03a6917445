/*
 * Owns two RoboSpice SpiceManagers for an HdxBaseActivity, one bound to LocalSpiceService and one
 * to UncachedSpiceService, and ties whether they run to the activity's start and stop callbacks.
 * newInstance builds the helper and passes it to the activity's addProxy, after which setupNetwork
 * must be called to create the managers. onStart then starts each manager not yet started against
 * the activity, and onStop asks each started one to stop. Callers reach the managers through the
 * two getters to run requests, and the remaining callbacks do nothing.
 */
package it.zenvolio.handroix.network.helpers;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.octo.android.robospice.SpiceManager;

import it.zenvolio.handroix.activities.HdxBaseActivity;
import it.zenvolio.handroix.interfaces.HdxActivityProxyInterface;
import it.zenvolio.handroix.network.services.LocalSpiceService;
import it.zenvolio.handroix.network.services.UncachedSpiceService;

public class HdxActivityNetworkHelper implements HdxActivityProxyInterface {
    /**
     * Static slot overwritten by every newInstance call; the returned helper, not this field, is
     * what each caller keeps.
     */
    private static HdxActivityNetworkHelper mInstance;

    private HdxBaseActivity mActivity;

    private SpiceManager mLocalSpiceManager;
    private SpiceManager mUncachedSpiceManager;

    public static HdxActivityNetworkHelper newInstance(final HdxBaseActivity activity) {
        mInstance = new HdxActivityNetworkHelper(activity);
        mInstance.mActivity.addProxy(mInstance);

        return mInstance;
    }

    private HdxActivityNetworkHelper(final HdxBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Must run before onStart or onStop, which dereference both managers without a null check;
     * calling it again replaces the managers with new, unstarted ones.
     */
    public void setupNetwork() {
        mLocalSpiceManager      = new SpiceManager(LocalSpiceService.class);
        mUncachedSpiceManager   = new SpiceManager(UncachedSpiceService.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        if (!mLocalSpiceManager.isStarted()) {
            mLocalSpiceManager.start(mActivity);
        }

        if (!mUncachedSpiceManager.isStarted()) {
            mUncachedSpiceManager.start(mActivity);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        if (mLocalSpiceManager.isStarted()) {
            mLocalSpiceManager.shouldStop();
        }

        if (mUncachedSpiceManager.isStarted()) {
            mUncachedSpiceManager.shouldStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public SpiceManager getLocalSpiceManager() {
        return mLocalSpiceManager;
    }

    public SpiceManager getUncachedSpiceManager() {
        return mUncachedSpiceManager;
    }
}
