/*
 * Stand-in for the YouTube Android Player API, which is not served: only what the app calls.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Base of activities that hold a YouTubePlayerView; here a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
