/*
 * Stand-in for the YouTube Android Player API, which is not served: only what the app calls.
 */
package com.google.android.youtube.player;

/**
 * Loads the thumbnail of a video into its YouTubeThumbnailView.
 */
public interface YouTubeThumbnailLoader {

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }

    /**
     * This enum is empty, unlike the real one, so onThumbnailError gets no reason.
     */
    enum ErrorReason {
    }
}
