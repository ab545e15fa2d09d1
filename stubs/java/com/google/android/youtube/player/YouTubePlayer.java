// Stand-in for the YouTube Android player API: the player interface and its nested callback types.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void loadPlaylist(String playlistId, int startIndex, int startTimeMillis);

    void play();

    void setPlayerStyle(PlayerStyle style);

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    enum PlayerStyle {
        /**
         * Only DEFAULT exists in this stub, while the real API's PlayerStyle also offers MINIMAL
         * and CHROMELESS.
         */
        DEFAULT
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }
}
