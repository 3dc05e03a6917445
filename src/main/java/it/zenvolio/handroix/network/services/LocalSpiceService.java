/*
 * Subclass of RoboSpice's UncachedSpiceService behind both network helpers' local SpiceManager;
 * its only change is a NetworkStateChecker whose permission check does nothing.
 */
package it.zenvolio.handroix.network.services;

import android.content.Context;

import com.octo.android.robospice.networkstate.NetworkStateChecker;

public class LocalSpiceService extends com.octo.android.robospice.UncachedSpiceService {
    // Always reports the network as available so local requests run without connectivity
    @Override
    protected NetworkStateChecker getNetworkStateChecker() {
        return new NetworkStateChecker() {
            @Override
            public void checkPermissions(Context context) {

            }

            @Override
            public boolean isNetworkAvailable(Context context) {
                return true;
            }
        };
    }
}
