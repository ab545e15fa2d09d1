/*
 * Searches the server for videos that match the text passed in the "search" intent extra, and
 * shows them in a vertical list with spacing. onCreate builds the request from a Gson tree of a
 * fresh API object, adds the method name "search_video" and the search text, Base64-encodes it and
 * starts the Video task, but only when a network is available. The task shows the progress bar
 * during the fetch, parses the "MY_TUBE_APP" array into mVideoList, then calls displayData, which
 * attaches an adapter only for a non-empty list. A null or empty response shows a toast.
 */
package com.renvivex.ertugrul;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.VideoAdapter;
import com.renvivex.item.ItemVideo;
import com.renvivex.util.API;
import com.renvivex.util.BannerAds;
import com.renvivex.util.Constant;
import com.renvivex.util.ItemOffsetDecoration;
import com.renvivex.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSearchActivity extends AppCompatActivity {

    RecyclerView recyclerViewVideo;
    /**
     * Only Video.onPostExecute appends to it, and the task runs once per onCreate, so each screen
     * instance holds a single result set.
     */
    ArrayList<ItemVideo> mVideoList;
    VideoAdapter videoAdapter;
    ProgressBar mProgressBar;
    Toolbar toolbar;
    LinearLayout adLayout;
    JsonUtils jsonUtils;
    /**
     * Holds null when the intent has no "search" extra; it is forwarded unchanged as search_text.
     */
    String Search;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_video);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        Search = getIntent().getStringExtra("search");

        mVideoList = new ArrayList<>();
        recyclerViewVideo = findViewById(R.id.rv_video);
        mProgressBar = findViewById(R.id.progressBar);
        recyclerViewVideo.setHasFixedSize(false);
        recyclerViewVideo.setNestedScrollingEnabled(false);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Adds the R.dimen.item_offset spacing around each row.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerViewVideo.addItemDecoration(itemOffsetDecoration);

        adLayout = findViewById(R.id.ad_view);
        BannerAds.showBannerAds(this,adLayout);

        // The API object's serialized fields form the base of the request. The cast is valid
        // because API serializes as a JSON object.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name","search_video");
        jsObj.addProperty("search_text",Search);

        // Offline, nothing is fetched and no message is shown; the list just stays empty.
        if (JsonUtils.isNetworkAvailable(this)) {
            new Video(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
    }

    private void displayData() {
        // Skipping an empty list means no adapter is ever set, so a search with no matches shows a
        // blank screen rather than the no-data toast.
        if (!mVideoList.isEmpty()) {
            videoAdapter = new VideoAdapter(this, mVideoList);
            recyclerViewVideo.setAdapter(videoAdapter);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /*------------------------------------------------ VIDEO ----------------------------------------*/
    @SuppressLint("StaticFieldLeak")
    private class Video extends AsyncTask<String, Void, String> {

        String base64;

        /**
         * The encoded request, paired with the URL passed to execute.
         */
        private Video(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar replaces the list until onPostExecute swaps them back.
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewVideo.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is Constant.API_URL; this call runs on a background thread.
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressBar.setVisibility(View.GONE);
            recyclerViewVideo.setVisibility(View.VISIBLE);
            // A null or zero-length body shows the no-data toast; anything else is parsed.
            if (s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // Each item needs all five keys. "id" becomes the video id and "video_id"
                    // becomes the play id. If an item lacks any of them, a JSONException ends the
                    // loop, and the earlier items are still displayed.
                    JSONArray jsonArray = mainJson.getJSONArray("MY_TUBE_APP");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemVideo objItem = new ItemVideo();
                        objItem.setVideoId(objJson.getString("id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setVideoImage(objJson.getString("video_thumbnail_b"));
                        objItem.setVideoView(objJson.getString("total_views"));
                        objItem.setVideoPlayId(objJson.getString("video_id"));
                        mVideoList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow on the toolbar behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
