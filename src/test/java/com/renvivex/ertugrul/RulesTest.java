/*
 * Checks how screens react when the server's answer fails, is empty or is malformed, under
 * Robolectric, with toasts read through ShadowToast. Each test either points the static
 * Constant.API_URL at a missing endpoint or at a local HttpServer made by serve. It then opens an
 * activity with open and polls with waitUntil until the toast or view state it expects appears.
 */
package com.renvivex.ertugrul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.util.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTest {

    /**
     * Builds the intent VideoSearchActivity is opened with; the query goes in the "search" extra.
     */
    private static Intent search(String text) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoSearchActivity.class).putExtra("search", text);
    }

    @Test
    public void aFailedAnswerShowsNoDataAndLeavesTheHomeLoading() {
        // Keeps the host and port but swaps the endpoint for one that does not exist, so the home
        // page's requests fail.
        Constant.API_URL = Constant.API_URL.replace("api.php", "missing.php");
        MainActivityHome activity = open(MainActivityHome.class);
        String noData = activity.getString(R.string.no_data);
        // The home page must have raised at least two toasts, the latest being no_data, before the
        // view checks run.
        waitUntil(() -> noData.equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() >= 2);
        // A failed answer keeps the spinner up, keeps the content hidden and stores no YouTube
        // keys.
        assertTrue(shown(home(activity).findViewById(R.id.progressBar)));
        assertFalse(shown(home(activity).findViewById(R.id.scrollView)));
        assertTrue(Constant.arrayListKey.isEmpty());

        // Counting the toasts first lets the search's own single toast be told apart from the home
        // page's.
        int toasts = ShadowToast.shownToastCount();
        VideoSearchActivity search = open(VideoSearchActivity.class, search("episode"));
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        // When the request fails, the search list is never given an adapter.
        assertNull(((RecyclerView) search.findViewById(R.id.rv_video)).getAdapter());
    }

    @Test
    public void aSearchThatFindsNothingLeavesTheListEmptyWithoutToast() {
        VideoSearchActivity search = open(VideoSearchActivity.class, search("dragon"));
        // The spinner going GONE marks that the answer has been handled.
        waitUntil(() -> search.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(((RecyclerView) search.findViewById(R.id.rv_video)).getAdapter());
        // An empty result, unlike a failed request, raises no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void videoDetailsWithNoVideoInTheAnswerShowsNoData() throws Exception {
        // The answer has an empty MY_TUBE_APP array.
        HttpServer server = serve("{\"MY_TUBE_APP\":[]}");
        try {
            Constant.API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
            // Opened without extras, so the no_data toast comes from the empty answer alone.
            ActivityVideoDetails details = open(ActivityVideoDetails.class);
            waitUntil(() -> ShadowToast.shownToastCount() == 1);
            assertEquals(details.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anEntryMissingAKeyStopsParsingButKeepsEarlierEntries() throws Exception {
        // The template takes one number three times, for example 1 gives id "1", title "Video 1"
        // and video_id "v1".
        String video = "{\"id\":\"%s\",\"video_title\":\"Video %s\",\"video_thumbnail_b\":\"x.png\",\"total_views\":\"10\",\"video_id\":\"v%s\"}";
        // Entry 2 has its video_title key renamed to title, so reading it fails and entry 3 is
        // never reached.
        HttpServer server = serve("{\"MY_TUBE_APP\":[" + String.format(video, 1, 1, 1) + ","
                + String.format(video, 2, 2, 2).replace("\"video_title\"", "\"title\"") + ","
                + String.format(video, 3, 3, 3) + "]}");
        try {
            Constant.API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
            RecyclerView list = loaded(open(VideoSearchActivity.class, search("video")), R.id.rv_video);
            // Only entry 1 survives: the error ends parsing, yet the list built so far is still
            // shown.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            server.stop(0);
        }
    }
}
