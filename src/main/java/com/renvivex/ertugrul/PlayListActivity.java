/*
 * Fetches one playlist's videos and shows them with an anonymous VideoAdapter whose tap opens
 * PlayListPlayActivity. onCreate posts a Base64-encoded get_playlist_videos request with
 * playlist_id set to the "Id" extra. While the task runs, the progress bar shows and the list is
 * hidden. On a non-empty reply, every parsed video is added to mVideoList and setResult attaches a
 * new adapter over it. Without a network connection nothing is fetched, and the list stays empty
 * with no toast.
 */
package com.renvivex.ertugrul;

import android.content.Context;
import android.content.Intent;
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
import com.renvivex.player.PlayListPlayActivity;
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

/**
 * The videos of the playlist named by the "Id" (playlist unique id) and "name" extras. A tap plays
 * the playlist from that video on.
 */
public class PlayListActivity extends AppCompatActivity {

    RecyclerView recyclerViewVideo;
    ArrayList<ItemVideo> mVideoList;
    ProgressBar mProgressBar;
    Toolbar toolbar;
    LinearLayout adLayout;
    JsonUtils jsonUtils;
    /**
     * The playlist unique id from the "Id" extra; it is used in the request and passed to the
     * player as "PId".
     */
    String Id;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        Id = getIntent().getStringExtra("Id");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        // Filled only by the task; setResult hands it to the adapter by reference.
        mVideoList = new ArrayList<>();
        recyclerViewVideo = findViewById(R.id.rv_video);
        mProgressBar = findViewById(R.id.progressBar);
        recyclerViewVideo.setHasFixedSize(false);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewVideo.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));

        adLayout = findViewById(R.id.ad_view);
        BannerAds.showBannerAds(this, adLayout);

        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_playlist_videos");
        jsObj.addProperty("playlist_id", Id);
        if (JsonUtils.isNetworkAvailable(this)) {
            new Video(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
    }

    /**
     * The adapter is built only once data is in, so the list has no adapter while loading; calling
     * this again would replace it.
     */
    private void setResult() {
        recyclerViewVideo.setAdapter(new VideoAdapter(this, mVideoList) {
            @Override
            protected void onItemClick(int position, ItemVideo itemVideo) {
                Intent intent = new Intent(PlayListActivity.this, PlayListPlayActivity.class);
                intent.putExtra("PId", Id);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private class Video extends AsyncTask<String, Void, String> {

        String base64;

        private Video(String base64) {
            this.base64 = base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the spinner shows for
            // the whole request.
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewVideo.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Restored before the reply is checked, so the spinner disappears on failure too.
            mProgressBar.setVisibility(View.GONE);
            recyclerViewVideo.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONObject(s).getJSONArray("MY_TUBE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemVideo objItem = new ItemVideo();
                        // VideoId comes from "id" and VideoPlayId from "video_id", two distinct
                        // keys of the reply.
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
                // Called even after a parse error or an empty array, so the list shows what was
                // parsed, possibly nothing, without a toast.
                setResult();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
