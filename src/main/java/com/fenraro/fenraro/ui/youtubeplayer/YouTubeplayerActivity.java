/*
 * Plays one YouTube video in a full-screen window, set up from intent extras. onCreate reads the
 * extras, logs the play through analytics, and either locks landscape or records the system
 * auto-rotate setting; then it starts player initialization. The fields set there decide, in
 * onInitializationSuccess, how fullscreen behaves and which video loads. Device rotation toggles
 * fullscreen through onConfigurationChanged, and fullscreen changes request a matching orientation
 * through onFullscreen, so these two callbacks drive each other. A recoverable initialization
 * failure shows a dialog, and its result retries initialization.
 */
package com.fenraro.fenraro.ui.youtubeplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubeplayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    /**
     * Request code given to the error dialog; onActivityResult matches on it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Sensor landscape and sensor portrait, so either way round of the chosen orientation is
     * allowed.
     */
    private static final int LANDSCAPE_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    private static final int PORTRAIT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    /**
     * Intent extra keys that a caller sets when starting this activity.
     */
    public static final String ARG_ORIENTATION_LANDSCAPE = "orientation_landscape";
    public static final String ARG_YOUTUBE_PLAYER_ID = "youtube_player_id";
    public static final String ARG_CLOSE_ACTIVITY_ON_END = "close_activity_on_end";

    /**
     * Stays null until initialization succeeds, which is why onConfigurationChanged checks it
     * before use.
     */
    private YouTubePlayer mPlayer = null;

    private boolean mForceLandscape;
    private boolean mCloseActivityOnEnd;
    private String mYoutubePlayerId;
    /**
     * True only when landscape is not forced and the system auto-rotate setting reads 1; a missing
     * setting defaults to 0, which counts as off.
     */
    private boolean mAutoRotation = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mForceLandscape = getIntent().getBooleanExtra(ARG_ORIENTATION_LANDSCAPE, false);
        mYoutubePlayerId = getIntent().getStringExtra(ARG_YOUTUBE_PLAYER_ID);
        mCloseActivityOnEnd = getIntent().getBooleanExtra(ARG_CLOSE_ACTIVITY_ON_END, false);
        // Only an explicit video id is logged; the fallback video loaded later is not.
        if (mYoutubePlayerId != null) {
            AnalyticsUtils.videoPlay(mYoutubePlayerId);
        }
        // Forcing landscape skips reading the rotation setting, so mAutoRotation stays false in
        // that mode.
        if (mForceLandscape)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            mAutoRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_youtube);

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // The outcome arrives later in onInitializationSuccess or onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        // Errors the user can fix get a dialog tied to RECOVERY_DIALOG_REQUEST; any other error
        // only shows a long toast with the result text.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        mPlayer = player;
        // With landscape forced, the player is fullscreen and its button is hidden; no fullscreen
        // listener is registered, so onFullscreen never fires in this mode.
        if (mForceLandscape) {
            player.setFullscreen(true);
            //Hide fullscreen button
            player.setShowFullscreenButton(false);
        } else {
            player.setOnFullscreenListener(this);
            // With auto-rotate on, the extra ALLOW_ORIENTATION_CHANGE flag lets turning the device
            // enter or leave fullscreen.
            if (mAutoRotation) {
                player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                        | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
                        | YouTubePlayer.FULLSCREEN_FLAG_ALLOW_ORIENTATION_CHANGE
                        | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
            } else {
                player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                        | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
                        | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
            }

        }

        // A restored player already holds its video, and loading it again would restart playback.
        if (!wasRestored) {
            if (mYoutubePlayerId != null) {
                player.loadVideo(mYoutubePlayerId);
            } else {
                // With no id extra, the video code string resource is played instead.
                player.loadVideo(getString(R.string.youtube_video_code));
            }
        }
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {
                // Without the extra, the activity stays open on the ended video.
                if (mCloseActivityOnEnd) {
                    finish();
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //used to correctly set fullscreen when rotating device
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mPlayer != null)
                mPlayer.setFullscreen(true);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mPlayer != null)
                mPlayer.setFullscreen(false);
        }
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        // The sensor variants allow either landscape or either portrait direction rather than a
        // single fixed one.
        if (isFullscreen) {
            setRequestedOrientation(LANDSCAPE_ORIENTATION);
        } else {
            setRequestedOrientation(PORTRAIT_ORIENTATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so initialization is retried even if the dialog was
        // dismissed.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    /**
     * The player view itself serves as the provider that can be initialized again.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }
}
