package com.fenraro.fenraro;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: Robolectric has no Play Services, so they answer SUCCESS here (shadows-playservices
 * 4.13 cannot be used with Robolectric 4.18.1: its ShadowProvider lacks reset(ClassTracker)).
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    /**
     * Every check reports Play Services as available, so code that depends on them runs as it
     * would on a device that has them.
     */
    @Implementation
    protected int isGooglePlayServicesAvailable(final Context context) {
        return ConnectionResult.SUCCESS;
    }
}
