/*
 * Gives player screens a shared fallback for a YouTube player that fails to start: a long Toast
 * with the error_player text, filled in with the failure reason.
 */
package com.renvivex.player;

import android.widget.Toast;

import com.renvivex.ertugrul.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the player screens: each says which view provides its player, and a player that fails
 * to start is reported to the user unless the screen handles the failure itself.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        Toast.makeText(this, getString(R.string.error_player, errorReason.toString()), Toast.LENGTH_LONG).show();
    }

    /**
     * Each subclass returns the provider its player is initialised from.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
