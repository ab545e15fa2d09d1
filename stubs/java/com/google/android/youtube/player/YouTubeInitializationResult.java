// Stand-in for the YouTube Android player API: the outcome of starting a player.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
