// Stand-in for the YouTube Android player API: a player that only logs requests, started only when the YouTube app is installed.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class LoggingPlayer implements YouTubePlayer {
    private static final String TAG = "YouTubePlayer";
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private OnFullscreenListener fullscreenListener;

    /**
     * Answers the listener on the main thread, after the caller's own work, as a player service
     * does: success when the YouTube app is installed, else SERVICE_MISSING.
     */
    static void start(Context context, Provider provider, OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                listener.onInitializationFailure(provider, YouTubeInitializationResult.SERVICE_MISSING);
                return;
            }
            listener.onInitializationSuccess(provider, new LoggingPlayer(), false);
        });
    }

    @Override
    public void loadVideo(String videoId) {
        // The YouTube player loads and plays the video here, while this stub only logs its id.
        Log.i(TAG, "loadVideo " + videoId);
    }

    @Override
    public void loadPlaylist(String playlistId, int startIndex, int startTimeMillis) {
        Log.i(TAG, "loadPlaylist " + playlistId + " " + startIndex + " " + startTimeMillis);
    }

    @Override
    public void play() {
        Log.i(TAG, "play");
    }

    /**
     * This stub ignores the style, which the YouTube player applies to its controls.
     */
    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }
}
