/*
 * Gives an HdxBaseFragment the same pair of RoboSpice SpiceManagers, local and uncached, started
 * and stopped with the fragment's start and stop callbacks. newInstance stores the given Context,
 * passes the helper to the fragment's addProxy and returns it; setupNetwork must then create the
 * managers before onStart. The managers are started against mContext, which onDetach clears and
 * onAttach refills only while it is empty, so a context must be present at onStart.
 */
package it.zenvolio.handroix.network.helpers;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;

import it.zenvolio.handroix.fragments.HdxBaseFragment;
import it.zenvolio.handroix.interfaces.HdxFragmentProxyInterface;
import it.zenvolio.handroix.network.services.LocalSpiceService;
import it.zenvolio.handroix.network.services.UncachedSpiceService;

public class HdxFragmentNetworkHelper implements HdxFragmentProxyInterface {
    private static HdxFragmentNetworkHelper mInstance;

    private HdxBaseFragment mFragment;
    private Context mContext;

    private SpiceManager mLocalSpiceManager;
    private SpiceManager mUncachedSpiceManager;

    public static HdxFragmentNetworkHelper newInstance(final Context context, final HdxBaseFragment fragment) {
        mInstance = new HdxFragmentNetworkHelper(context, fragment);
        mInstance.mFragment.addProxy(mInstance);

        return mInstance;
    }

    private HdxFragmentNetworkHelper(final Context context, final HdxBaseFragment fragment) {
        mFragment       = fragment;
        mContext        = context;
    }

    public void setupNetwork() {
        mLocalSpiceManager      = new SpiceManager(LocalSpiceService.class);
        mUncachedSpiceManager   = new SpiceManager(UncachedSpiceService.class);
    }

    /**
     * Keeps the constructor's context if one is still held; once onDetach has cleared it, the
     * newly attached context is taken.
     */
    @Override
    public void onAttach(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onDetach() {
        mContext = null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * Throws NullPointerException if setupNetwork has not run; the isStarted checks keep a second
     * onStart from restarting a running manager.
     */
    @Override
    public void onStart() {
        if (!mLocalSpiceManager.isStarted()) {
            mLocalSpiceManager.start(mContext);
        }

        if (!mUncachedSpiceManager.isStarted()) {
            mUncachedSpiceManager.start(mContext);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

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

    public SpiceManager getLocalSpiceManager() {
        return mLocalSpiceManager;
    }

    public SpiceManager getUncachedSpiceManager() {
        return mUncachedSpiceManager;
    }
}
