/*
 * Plays a single video in a YouTubePlayerView. onCreate reads the video id from the launching
 * intent and starts asynchronous player setup with the first stored key, and the success callback
 * then loads that id. Failure handling is left to the YouTubeFailureRecoveryActivity base, which
 * is handed the view through getYouTubePlayerProvider.
 */
package com.renvivex.player;

import android.os.Bundle;
import android.view.Window;

import com.renvivex.ertugrul.R;
import com.renvivex.util.Constant;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class ChannelPlayActivity extends YouTubeFailureRecoveryActivity {
    private String Id;
    YouTubePlayer player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_play);

        final Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. The "id" value is kept in a field because the
        // player only asks for it later, in the success callback.
        Id = extras.getString("id");


        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);
        // Constant.arrayListKey must hold at least one key before this activity starts, since
        // get(0) is read directly.
        youTubePlayerView.initialize(Constant.arrayListKey.get(0).getKeyName(), this);

        
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When the player restored its own state, nothing is loaded again and player stays
        // unassigned.
        if (!wasRestored) {
            player = youTubePlayer;
            player.loadVideo(Id);
        }

    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }
}
