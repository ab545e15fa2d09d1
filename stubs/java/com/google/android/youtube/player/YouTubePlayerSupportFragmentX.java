// Stand-in for the YouTube Android player API: a view-less fragment that hands out the logging player once attached.
package com.google.android.youtube.player;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener pendingListener;

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    /**
     * The developer key is ignored in this stub, while the real YouTube provider sends it to the
     * YouTube service to start the player.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        Context context = getContext();
        if (context != null) {
            LoggingPlayer.start(context, this, listener);
        } else {
            pendingListener = listener;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (pendingListener != null) {
            YouTubePlayer.OnInitializedListener listener = pendingListener;
            pendingListener = null;
            LoggingPlayer.start(context, this, listener);
        }
    }
}
