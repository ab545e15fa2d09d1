/*
 * Checks the main screen against the API replacement's fixed answers. It covers the settings and
 * four pages at start, the Home page's version line, slider and rows, and where slider taps, row
 * taps, buttons, search and menus lead. It also checks the ad counter. Started activities are read
 * from the recorded intents and are built with open only when their contents are checked.
 */
package com.renvivex.ertugrul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvivex.fragment.HomeFragment;
import com.renvivex.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeTest extends AppTest {

    @Test
    public void startLoadsSettingsAndShowsFourPages() {
        MainActivityHome activity = startHome();
        // Two keys and these ad settings are what the replacement's settings answer holds, so
        // seeing them shows the start loaded it.
        assertEquals(2, Constant.arrayListKey.size());
        assertEquals("test-key-1", Constant.arrayListKey.get(0).getKeyName());
        assertEquals("true", Constant.SAVE_ADS_FULL_ON_OFF);
        assertEquals("admob", Constant.SAVE_FULL_TYPE);
        assertEquals("3", Constant.SAVE_ADS_CLICK);
        assertEquals("true", Constant.SAVE_ADS_BANNER_ON_OFF);
        ViewPager pager = MainActivityHome.viewPager;
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"Home", "Videos", "Playlists", "Channels"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    @Test
    public void homeShowsVersionSliderAndRows() {
        MainActivityHome activity = startHome();
        View home = home(activity);
        assertEquals("Version 2.9 is the latest", text(activity, R.id.versioncheck));
        ViewPager slider = home.findViewById(R.id.viewPager);
        assertEquals(4, slider.getAdapter().getCount());
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.rv_video)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_play)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_channel)).getAdapter().getItemCount());
        // Nothing has been opened in this test, and the recent block is expected to stay hidden.
        assertFalse(shown(activity.findViewById(R.id.lay_recent)));
        // After ten seconds of looper time the slider is expected on its second page, so it moves
        // on without a touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, slider.getCurrentItem());

        // The three Home buttons jump the main pager to Playlists, Channels and Videos, and the
        // recent button starts VideoRecentActivity.
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals(2, MainActivityHome.viewPager.getCurrentItem());
        activity.findViewById(R.id.btn_channel).performClick();
        assertEquals(3, MainActivityHome.viewPager.getCurrentItem());
        activity.findViewById(R.id.btn_video).performClick();
        assertEquals(1, MainActivityHome.viewPager.getCurrentItem());
        activity.findViewById(R.id.btn_rec).performClick();
        assertEquals(VideoRecentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static View sliderPage(MainActivityHome activity, int position) {
        ViewPager slider = home(activity).findViewById(R.id.viewPager);
        // Jumping without animation and then idling builds the page and sets its tag, which the
        // lookup below needs.
        slider.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return slider.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position).findViewById(R.id.rootLayout);
    }

    @Test
    public void sliderTapOpensItsTargetByType() {
        MainActivityHome activity = startHome();
        // Full-screen ads are switched off after the start turned them on, so only the slider's
        // own routing is checked.
        Constant.SAVE_ADS_FULL_ON_OFF = "false";
        // The four slider entries route by type: a video, a channel, a playlist and a web link, in
        // that order.
        sliderPage(activity, 0).performClick();
        assertEquals(ActivityVideoDetails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("5", Constant.HOME_VIDEO_IDD);

        sliderPage(activity, 1).performClick();
        Intent channel = nextStarted();
        assertEquals(ChannelListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("frontiersagaofficial", channel.getStringExtra("Id"));
        assertEquals("Meet the Official Channel", channel.getStringExtra("name"));
        assertEquals("frontiersagaofficial", Constant.CHANNEL_IDD);

        sliderPage(activity, 2).performClick();
        Intent playlist = nextStarted();
        assertEquals(PlayListActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLtestFrontierSagaEpisodes", playlist.getStringExtra("Id"));

        sliderPage(activity, 3).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/frontier-saga", browser.getDataString());

        // With an empty link the tap starts nothing and shows the no_url Toast instead.
        Constant.mList.get(3).setSliderLink("");
        sliderPage(activity, 3).performClick();
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.no_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyThirdSliderTapTriesAnAdAndStillOpensTheScreen() {
        MainActivityHome activity = startHome();
        // Both ad types are tried with the settings' tap interval of 3.
        for (String type : new String[]{"admob", "facebook"}) {
            Constant.SAVE_FULL_TYPE = type;
            for (int tap = 1; tap <= 3; tap++) {
                sliderPage(activity, 2).performClick();
                // AD_COUNT runs 1, 2, 0 over three taps, so the third tap is the one that tries an
                // ad, and every tap still opens the playlist.
                assertEquals(tap % 3, Constant.AD_COUNT);
                assertEquals(PlayListActivity.class.getName(), nextStarted().getComponent().getClassName());
            }
        }
    }

    @Test
    public void homeRowsOpenVideoPlaylistAndChannel() {
        MainActivityHome activity = startHome();
        // Rows are tapped at different positions (video 0, playlist 1, channel 1), and each tap is
        // checked through its intent extras or the statics it sets.
        tapRow(home(activity).findViewById(R.id.rv_video), 0);
        assertEquals(ActivityVideoDetails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("7", Constant.HOME_VIDEO_IDD);

        tapRow(home(activity).findViewById(R.id.rv_play), 1);
        Intent playlist = nextStarted();
        assertEquals(PlayListActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLtestFrontierSagaExtras", playlist.getStringExtra("Id"));
        assertEquals("Frontier Saga Trailers and Extras", playlist.getStringExtra("name"));

        tapRow(home(activity).findViewById(R.id.rv_channel), 1);
        Intent channel = nextStarted();
        assertEquals(ChannelListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("frontiersagabts", channel.getStringExtra("Id"));
        assertEquals("Frontier Saga Behind the Scenes", channel.getStringExtra("name"));
        // A channel tap also stores its name and id in Constant, besides the intent extras.
        assertEquals("Frontier Saga Behind the Scenes", Constant.CHANNEL_NAMEE);
        assertEquals("frontiersagabts", Constant.CHANNEL_IDD);
    }

    /** The list on a page of the main pager, once its answer has filled it. */
    private static RecyclerView page(MainActivityHome activity, int position) {
        // Selecting without animation and idling makes the page's fragment create its view and
        // send its request.
        MainActivityHome.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Home and the list pages all have an rv_video list, so the filter relies on only the
        // current page's fragment being menu-visible.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.rv_video) != null && f.isMenuVisible())
                .findFirst().get().getView().findViewById(R.id.rv_video);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void videosPlaylistsAndChannelsPages() {
        MainActivityHome activity = startHome();
        // The Videos page answers the same seven videos as the Home row, with id 7 first.
        RecyclerView videos = page(activity, 1);
        assertEquals(7, videos.getAdapter().getItemCount());
        tapRow(videos, 0);
        assertEquals(ActivityVideoDetails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("7", Constant.HOME_VIDEO_IDD);

        RecyclerView playlists = page(activity, 2);
        assertEquals(2, playlists.getAdapter().getItemCount());
        tapRow(playlists, 0);
        assertEquals("PLtestFrontierSagaEpisodes", nextStarted().getStringExtra("Id"));

        RecyclerView channels = page(activity, 3);
        assertEquals(2, channels.getAdapter().getItemCount());
        tapRow(channels, 0);
        Intent channel = nextStarted();
        assertEquals(ChannelListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("frontiersagaofficial", channel.getStringExtra("Id"));
    }

    @Test
    public void pagesShowWhatTheyShowedFirstWhenRevisited() {
        MainActivityHome activity = startHome();
        // Home and the Videos page are left for the far end of the pager and then revisited. They
        // must show the same counts as on first load.
        page(activity, 3);
        MainActivityHome.viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        View home = home(activity);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.rv_video)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_channel)).getAdapter().getItemCount());
        page(activity, 3);
        // Going to page 3 first moves the Videos page away again, so its count is checked after it
        // loads a second time.
        assertEquals(7, page(activity, 1).getAdapter().getItemCount());
    }

    @Test
    public void searchBoxOpensVideoOrPlaylistSearch() {
        MainActivityHome activity = startHome();
        // The search view lives in the toolbar's menu, so it is reached through the menu item's
        // action view.
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Submitting on the Home page opens video search, and on page 2, the Playlists page, the
        // same box opens playlist search.
        search.setQuery("episode", true);
        Intent videos = nextStarted();
        assertEquals(VideoSearchActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("episode", videos.getStringExtra("search"));

        MainActivityHome.viewPager.setCurrentItem(2, false);
        search.setQuery("season 1", true);
        Intent playlists = nextStarted();
        assertEquals(PlayListSearchActivity.class.getName(), playlists.getComponent().getClassName());

        // Each search screen is then built from its intent and must list what the replacement
        // finds for the query: 3 videos, 1 playlist.
        RecyclerView found = loaded(open(VideoSearchActivity.class, videos), R.id.rv_video);
        assertEquals(3, found.getAdapter().getItemCount());
        tapRow(found, 0);
        assertEquals("1", Constant.HOME_VIDEO_IDD);
        found = loaded(open(PlayListSearchActivity.class, playlists), R.id.rv_video);
        assertEquals(1, found.getAdapter().getItemCount());
        tapRow(found, 0);
        assertEquals("PLtestFrontierSagaEpisodes", nextStarted().getStringExtra("Id"));
    }

    @Test
    public void updatesAndTermsMenus() {
        MainActivityHome activity = startHome();
        // The menu click starts the updates screen, which is then built from its intent to read
        // the texts the replacement's answer fills in.
        shadowOf(activity).clickMenuItem(R.id.updates);
        Intent updates = nextStarted();
        assertEquals(newsActivity.class.getName(), updates.getComponent().getClassName());
        newsActivity news = open(newsActivity.class, updates);
        assertEquals("Fixed: videos no longer stop when the screen turns.", text(news, R.id.textwala));
        assertEquals("New: swipe on the player to change brightness and volume.", text(news, R.id.textwala1));
        assertEquals("Must read before updating", text(news, R.id.must_read));
        assertEquals("Turn on notifications to hear about new episodes first.", text(news, R.id.notificationTitle));
        // The join button hands off to an outside app through a VIEW intent.
        news.findViewById(R.id.joinGroup).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        shadowOf(activity).clickMenuItem(R.id.terms);
        YoutubeTerms terms = open(YoutubeTerms.class, nextStarted());
        // The terms screen is checked by the URL its WebView was asked to load.
        assertEquals("https://www.youtube.com/t/terms", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
