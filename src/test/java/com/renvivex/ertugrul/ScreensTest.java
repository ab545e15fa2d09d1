/*
 * Walks the app's main flows under Robolectric: from the Home page into video details, favourites,
 * recent videos, playlists and channels, and on into the three player activities. Most tests start
 * Home with startHome, tap a row with tapRow, take the intent it fired with nextStarted, open that
 * intent with open and wait with loaded until the screen's list is filled. Player calls are read
 * back as messages under the "YouTubePlayer" log tag. installYouTubeApp switches a screen from the
 * web fallback dialog to the in-app player. Two tests run their own HttpServer to control the
 * content or the timing of answers.
 */
package com.renvivex.ertugrul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.ChannelCatListAdapter;
import com.renvivex.favorite.DatabaseHelper;
import com.renvivex.favorite.DatabaseHelperRecent;
import com.renvivex.item.ItemChannel;
import com.renvivex.item.ItemVideo;
import com.renvivex.item.ItemYTKey;
import com.renvivex.player.ChannelPlayActivity;
import com.renvivex.player.PlayListPlayActivity;
import com.renvivex.util.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import libs.mjn.prettydialog.PrettyDialog;

public class ScreensTest extends AppTest {

    /** The details of the Home page's first video (id 7), once its answer has filled them. */
    private static ActivityVideoDetails detailsFromHome() {
        // loaded on rv_video waits for the related-videos list, which marks that the details
        // answer has been applied.
        tapRow(home(startHome()).findViewById(R.id.rv_video), 0);
        ActivityVideoDetails details = open(ActivityVideoDetails.class, nextStarted());
        loaded(details, R.id.rv_video);
        return details;
    }

    private static String lastPlayerCall() {
        // Drains the main looper first so player calls posted to it are logged before the last
        // entry is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws if nothing was logged under the tag, because get is then called with index -1.
        return ShadowLog.getLogsForTag("YouTubePlayer").get(ShadowLog.getLogsForTag("YouTubePlayer").size() - 1).msg;
    }

    /** A vertical swipe upwards at x, from the middle of the screen. */
    private static void swipeUp(android.app.Activity activity, float x) {
        // All three events share down time t; event times run t, t+50, t+100 while y goes 300,
        // 200, 100, a 200-pixel upward drag.
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 200, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 100, 0));
    }

    @Test
    public void videoDetailsWithoutYouTubeApp() {
        ActivityVideoDetails details = detailsFromHome();
        // Filled from the id-7 entry of the test data; its view count is shown abbreviated as
        // 2.3K.
        assertEquals("Behind the Scenes: Building the Camp Set", text(details, R.id.expandable_text));
        assertEquals("2.3K", text(details, R.id.text_view_detail));
        assertEquals("https://www.example.com/frontier-saga/behind-2", text(details, R.id.weburl));
        RecyclerView related = details.findViewById(R.id.rv_video);
        assertEquals(3, related.getAdapter().getItemCount());
        // Opening the details records the video in the recent-videos table, here exactly once.
        ArrayList<ItemVideo> recent = new DatabaseHelperRecent(details).getFavouriteRec();
        assertEquals(1, recent.size());
        assertEquals("7", recent.get(0).getVideoId());

        // Drains the main looper before looking for the PrettyDialog offered when the YouTube app
        // is absent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(details.findViewById(R.id.watch_via_web)));
        // Choosing the web option hides the main layout and shows the website view in its place.
        details.findViewById(R.id.watch_via_web).performClick();
        assertFalse(shown(details.findViewById(R.id.mainRel)));
        assertTrue(shown(details.findViewById(R.id.videoUrlWebsite)));

        // Tapping a related row opens another details screen and stores the tapped id in the
        // static Constant.HOME_VIDEO_IDD; row 0 of the related list is id 4.
        tapRow(related, 0);
        assertEquals(ActivityVideoDetails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("4", Constant.HOME_VIDEO_IDD);
    }

    @Test
    public void favouriteTogglesAndShareSendsText() {
        ActivityVideoDetails details = detailsFromHome();
        ImageView icon = details.findViewById(R.id.image_fav);
        // getCreatedFromResId tells which drawable the icon holds; ic_fav means not yet a
        // favourite.
        assertEquals(R.drawable.ic_fav, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Each click flips the DatabaseHelper entry, the icon and the toast, so two clicks return
        // to the starting state.
        details.findViewById(R.id.lay_fav).performClick();
        assertTrue(new DatabaseHelper(details).getFavouriteById("7"));
        assertEquals(R.drawable.ic_fav_hover, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(details.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.lay_fav).performClick();
        assertFalse(new DatabaseHelper(details).getFavouriteById("7"));
        assertEquals(R.drawable.ic_fav, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(details.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.lay_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text starts with the title and a newline and ends with the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Behind the Scenes: Building the Camp Set\n"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.renvivex.ertugrul"));
    }

    @Test
    public void videoDetailsPlaysWithYouTubeAppAndBackLeavesFullScreenFirst() {
        // Installed before the screen opens, so details uses the in-app player and shows no
        // fallback dialog.
        installYouTubeApp();
        ActivityVideoDetails details = detailsFromHome();
        // tstBehind02 is the video id of entry 7, passed to loadVideo.
        assertEquals("loadVideo tstBehind02", lastPlayerCall());
        assertNull(ShadowDialog.getLatestDialog());
        // Sets the public flag directly instead of going through the player's full-screen control;
        // the first back only leaves full screen and the second one finishes.
        details.isYouTubePlayerFullScreen = true;
        details.onBackPressed();
        assertFalse(details.isYouTubePlayerFullScreen);
        assertFalse(details.isFinishing());
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    public void swipesChangeBrightnessOnTheLeftAndVolumeOnTheRight() {
        ActivityVideoDetails details = detailsFromHome();
        AudioManager audio = (AudioManager) details.getSystemService(Context.AUDIO_SERVICE);
        // Starts the music stream at 2 so that a rise can be measured.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        float brightness = details.getWindow().getAttributes().screenBrightness;
        // x = 10 is at the left edge, so the swipe raises brightness and leaves the volume at 2.
        swipeUp(details, 10);
        assertTrue(details.getWindow().getAttributes().screenBrightness > brightness);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Width minus 10 is at the right edge, where the same swipe raises the volume instead.
        swipeUp(details, details.getWindow().getDecorView().getWidth() - 10);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
    }

    @Test
    public void recentVideosListWhatDetailsRecordedNewestFirst() {
        ActivityVideoDetails details = detailsFromHome();
        // With one recorded video the Home recent row is still hidden; it shows only after the
        // second visit makes two.
        assertFalse(shown(home(startHome()).findViewById(R.id.lay_recent)));
        tapRow(details.findViewById(R.id.rv_video), 0);
        loaded(open(ActivityVideoDetails.class, nextStarted()), R.id.rv_video);
        View homeView = home(startHome());
        assertTrue(shown(homeView.findViewById(R.id.lay_recent)));
        assertEquals(2, ((RecyclerView) homeView.findViewById(R.id.rv_rec)).getAdapter().getItemCount());

        // The recent list holds the same two entries, newest first: row 0 is id 4 from the second
        // visit.
        VideoRecentActivity recent = open(VideoRecentActivity.class);
        RecyclerView list = loaded(recent, R.id.rv_video);
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(list, 0);
        assertEquals(ActivityVideoDetails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("4", Constant.HOME_VIDEO_IDD);
    }

    /** The Trailers and Extras playlist, opened from the Home page's playlist row. */
    private static PlayListActivity playlistFromHome() {
        tapRow(home(startHome()).findViewById(R.id.rv_play), 1);
        return open(PlayListActivity.class, nextStarted());
    }

    @Test
    public void playlistRowStartsThePlaylistPlayerAtThatPosition() {
        PlayListActivity playlist = playlistFromHome();
        RecyclerView list = loaded(playlist, R.id.rv_video);
        // The playlist holds four videos in the test data.
        assertEquals(4, list.getAdapter().getItemCount());
        // The tapped position travels in the "position" extra and the playlist id in "PId".
        tapRow(list, 2);
        Intent play = nextStarted();
        assertEquals(PlayListPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("PLtestFrontierSagaExtras", play.getStringExtra("PId"));
        assertEquals(2, play.getIntExtra("position", -1));

        installYouTubeApp();
        PlayListPlayActivity player = open(PlayListPlayActivity.class, play);
        // The logged call carries the playlist id and start position 2, followed by 0.
        assertEquals("loadPlaylist PLtestFrontierSagaExtras 2 0", lastPlayerCall());
        float brightness = player.getWindow().getAttributes().screenBrightness;
        swipeUp(player, 10);
        assertTrue(player.getWindow().getAttributes().screenBrightness > brightness);
        ((SeekBar) player.findViewById(R.id.music)).setProgress(3);
        assertEquals(3, ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        // Same back rule as the details screen: leave full screen first, finish on the second
        // press.
        player.isYouTubePlayerFullScreen = true;
        player.onBackPressed();
        assertFalse(player.isYouTubePlayerFullScreen);
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playlistPlayerWithoutYouTubeAppOffersTheWebPageAndCloses() {
        PlayListActivity playlist = playlistFromHome();
        tapRow(loaded(playlist, R.id.rv_video), 0);
        PlayListPlayActivity player = open(PlayListPlayActivity.class, nextStarted());
        // Drains the looper so the fallback dialog is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        player.findViewById(R.id.watch_via_web).performClick();
        assertTrue(shown(player.findViewById(R.id.webView)));
        assertFalse(shown(player.findViewById(R.id.mainRel)));
        player.findViewById(R.id.closeActivity).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void channelVideosOpenTheirDetailsAndPlayer() {
        // Row 1 of the Home channel list opens ChannelListActivity for that channel.
        tapRow(home(startHome()).findViewById(R.id.rv_channel), 1);
        ChannelListActivity channel = open(ChannelListActivity.class, nextStarted());
        RecyclerView list = loaded(channel, R.id.rv_video);
        // The list is awaited again until all three channel videos are in it.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertFalse(shown(channel.findViewById(R.id.progressBar1)));
        assertEquals("Frontier Saga Behind the Scenes", text(channel, R.id.text_cat_name));
        TextView views = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_view);
        // View counts fill in after a row is bound, from a separate statistics request, so the
        // text is polled.
        waitUntil(() -> views.getText().toString().equals("2.3K views"));
        tapRow(list, 0);
        Intent intent = nextStarted();
        assertEquals(ActivityChannelDetails.class.getName(), intent.getComponent().getClassName());
        // The video id, title and frontiersagabts travel as C_V_ID, C_NAME and C_DESC, and details
        // shows C_DESC as its description.
        assertEquals("tstBehind01", intent.getStringExtra("C_V_ID"));
        assertEquals("Behind the Scenes: Training the Horses", intent.getStringExtra("C_NAME"));
        assertEquals("frontiersagabts", intent.getStringExtra("C_DESC"));

        ActivityChannelDetails details = open(ActivityChannelDetails.class, intent);
        assertEquals("Behind the Scenes: Training the Horses", text(details, R.id.text));
        assertEquals("frontiersagabts", text(details, R.id.text_desc));
        details.findViewById(R.id.btn_play).performClick();
        Intent play = nextStarted();
        assertEquals("tstBehind01", play.getStringExtra("id"));

        // Without the YouTube app the channel player toasts error_player with SERVICE_MISSING;
        // after installing it, a freshly opened player loads the video.
        open(ChannelPlayActivity.class, play);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(details.getString(R.string.error_player, "SERVICE_MISSING"), ShadowToast.getTextOfLatestToast());
        installYouTubeApp();
        open(ChannelPlayActivity.class, play);
        assertEquals("loadVideo tstBehind01", lastPlayerCall());
    }

    @Test
    public void aRecycledChannelRowShowsOnlyItsOwnViewCount() throws Exception {
        // Holds back the answer for the "late" row until the newer row's count has been shown.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer youtube = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the held late request block without stalling the other one.
        youtube.setExecutor(Executors.newCachedThreadPool());
        youtube.createContext("/", exchange -> {
            // The row's channel id ends the query, so id=late picks the slow 1500 answer and the
            // other row gets 3000000000, shown as 3B.
            boolean late = exchange.getRequestURI().getQuery().endsWith("id=late");
            byte[] answer = ("{\"items\":[{\"statistics\":{\"viewCount\":\"" + (late ? "1500" : "3000000000") + "\"}}]}").getBytes();
            try {
                if (late) {
                    // Waits at most 10 seconds, then answers anyway.
                    release.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Wrapped as IOException, the only checked exception an HttpHandler may throw.
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        youtube.start();
        try {
            // Points the adapter's statistics requests at this server.
            Constant.YOUTUBE_API_URL = "http://127.0.0.1:" + youtube.getAddress().getPort() + "/";
            ItemYTKey key = new ItemYTKey();
            key.setKeyName("key");
            Constant.arrayListKey.add(key);
            ArrayList<ItemChannel> rows = new ArrayList<>();
            for (String id : new String[]{"late", "popular"}) {
                rows.add(new ItemChannel());
                rows.get(rows.size() - 1).setChannelId(id);
            }
            // The activity serves as context and as parent for the row; "nobody" is a channel with
            // no videos.
            ChannelListActivity channel = open(ChannelListActivity.class, new Intent().putExtra("Id", "nobody").putExtra("name", "Nobody"));
            RecyclerView.Adapter adapter = new ChannelCatListAdapter(channel, rows, null, "nobody");
            // One ViewHolder bound twice, first to "late" and then to "popular", mimics
            // RecyclerView reusing a row.
            RecyclerView.ViewHolder row = adapter.createViewHolder(channel.findViewById(R.id.rv_video), adapter.getItemViewType(0));
            TextView views = row.itemView.findViewById(R.id.text_view);
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 1);
            // The popular count arrives first because the late answer is held back.
            waitUntil(() -> views.getText().toString().equals("3B views"));
            // Releases the late answer; for one second afterwards the text must not change, so the
            // stale answer for the reused row is ignored.
            release.countDown();
            // waitUntil returns on a change or once the one-second window ends; the assertion then
            // tells which happened.
            long end = System.currentTimeMillis() + 1000;
            waitUntil(() -> !views.getText().toString().equals("3B views") || System.currentTimeMillis() > end);
            assertEquals("3B views", views.getText().toString());
        } finally {
            youtube.stop(0);
        }
    }

    @Test
    public void channelFooterIsHiddenOnceLoadedHoweverFastTheAnswerComes() throws Exception {
        // Seven videos, all of channel_username "seven".
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            videos.append(i > 1 ? "," : "").append(String.format("{\"video_id\":\"v%d\",\"video_title\":\"Video %d\","
                    + "\"video_thumbnail_b\":\"x.png\",\"channel_username\":\"seven\"}", i, i));
        }
        // Saved and restored in finally, since the empty-channel check below uses the default
        // server.
        String api = Constant.API_URL;
        HttpServer server = serve("{\"MY_TUBE_APP\":[" + videos + "]}");
        try {
            Constant.API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
            Constant.CHANNEL_NAMEE = "Seven";
            // Only created, not started, so the answer can land before the activity is resumed:
            // the fast-answer case.
            ActivityController<ChannelListActivity> controller = Robolectric.buildActivity(ChannelListActivity.class,
                    new Intent().putExtra("Id", "seven").putExtra("name", "Seven")).create();
            RecyclerView list = controller.get().findViewById(R.id.rv_video);
            // Seven videos plus one footer row make 8 items.
            waitUntil(() -> list.getAdapter().getItemCount() == 8);
            controller.start().resume().visible();
            // The footer at position 7 is off screen, so it has not been bound yet.
            assertNull(list.findViewHolderForAdapterPosition(7));
            list.scrollToPosition(7);
            // Drains the looper so the scroll lays out and binds the footer.
            shadowOf(Looper.getMainLooper()).idle();
            // The footer's spinner must be hidden even though loading had finished before the
            // footer was bound.
            assertFalse(shown(list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.progressBar1)));
        } finally {
            server.stop(0);
            Constant.API_URL = api;
        }

        // A channel with no videos ends with only the footer row, its spinner hidden.
        ChannelListActivity empty = open(ChannelListActivity.class, new Intent().putExtra("Id", "nobody").putExtra("name", "Nobody"));
        waitUntil(() -> !shown(empty.findViewById(R.id.progressBar1)));
        assertEquals(1, ((RecyclerView) empty.findViewById(R.id.rv_video)).getAdapter().getItemCount());
    }
}
