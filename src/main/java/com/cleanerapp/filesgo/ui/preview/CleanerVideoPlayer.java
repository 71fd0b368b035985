/*
 * Extends VideoView only to send MediaPlayer error and completion events to one callback.
 * onScreenStateChanged belongs to the interface, but this class never calls it.
 */
package com.cleanerapp.filesgo.ui.preview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The preview's player: a VideoView that tells its callback when the file can't be opened or has
 * played to the end, instead of showing the system's error dialog.
 */
public class CleanerVideoPlayer extends VideoView {

    /** What the player reports to its page. */
    public interface OpenFailErrorCallback {
        void onScreenStateChanged(boolean isFullscreen, boolean autoRotate);

        void onOpenFailed();

        void onPlaybackCompleted();
    }

    public CleanerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier error and completion listeners. The callback is used when an event
     * fires, so it must not be null.
     */
    public void setOpenFailErrorCallback(final OpenFailErrorCallback callback) {
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callback.onOpenFailed();
                // Returning true marks the error as handled, so VideoView shows no dialog and does
                // not run its completion listener for it.
                return true;
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onPlaybackCompleted();
            }
        });
    }
}
