/*
 * Stand-in for the YouTube Android Player API, which is not served: only what the app calls.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Reason of a failed initialization. The stand-in never fails, so no value is ever handed out.
 */
public enum YouTubeInitializationResult {
    /**
     * No constants, unlike the real enum (SUCCESS, SERVICE_MISSING and others).
     */
    ;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(toString()).create();
    }
}
