/*
 * Stand-in for the YouTube Android Player API, which is not served: only what the app calls.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Player view. initialize always succeeds (on the main thread, after the caller returns) and hands
 * over a player that takes the video id: it shows the id and reports it loaded and started. No
 * video is played, so it never reports an end.
 */
public class YouTubePlayerView extends ViewGroup implements YouTubePlayer.Provider {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mVideoLabel;

    public YouTubePlayerView(Context context) {
        super(context);
        init(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mVideoLabel = new TextView(context);
        mVideoLabel.setGravity(Gravity.CENTER);
        mVideoLabel.setTextColor(Color.WHITE);
        addView(mVideoLabel);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final Player player = new Player();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // This always reports success with wasRestored false. The real view can report
                // failure, for example when the YouTube app is missing.
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        mVideoLabel.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mVideoLabel.layout(0, 0, r - l, b - t);
    }

    private class Player implements YouTubePlayer {

        private PlayerStateChangeListener mStateListener;

        /**
         * The fullscreen calls do nothing here. The real player changes its layout and calls the
         * fullscreen listener.
         */
        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void addFullscreenControlFlag(int controlFlag) {
        }

        @Override
        public void loadVideo(final String videoId) {
            mVideoLabel.setText("YouTube: " + videoId);
            // Posted, so a listener set right after this call hears it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStateListener != null) {
                        mStateListener.onLoading();
                        mStateListener.onLoaded(videoId);
                        mStateListener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            mStateListener = listener;
        }
    }
}
