/*
 * Fetches the videos of one channel and lists them with ChannelCatListAdapter. onCreate builds the
 * request from the API object's fields plus method_name get_channel_videos and channel_username
 * set to the "Id" extra. It Base64-encodes the request and posts it to Constant.API_URL on a
 * background task. When the task finishes it fills mList, the same list the adapter holds,
 * arranges for the adapter's loading footer to be hidden once it is on screen, and calls
 * notifyDataSetChanged. Without a network connection no request is made and no toast shows.
 */
package com.renvivex.ertugrul;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.ChannelCatListAdapter;
import com.renvivex.item.ItemChannel;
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
 * The videos of the channel named by the "Id" (channel user name) and "name" extras. Each video is
 * held as an ItemChannel: ChannelId is its YouTube id, ChannelUSerId the channel's user name.
 */
public class ChannelListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<ItemChannel> mList;
    ChannelCatListAdapter adapter;
    Toolbar toolbar;
    LinearLayout adLayout;
    JsonUtils jsonUtils;
    /**
     * The channel user name from the "Id" extra; it is sent as channel_username and handed to the
     * adapter.
     */
    String Id;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the search screen's layout, which supplies the toolbar, rv_video and ad_view
        // looked up below.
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

        // The list starts empty, so only the adapter's progress footer shows while loading.
        mList = new ArrayList<>();
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.item_offset));
        // The adapter takes mList by reference, so rows the task appends later appear on
        // notifyDataSetChanged; it also receives the recycler view and the channel user name.
        adapter = new ChannelCatListAdapter(this, mList, recyclerView, Id);
        recyclerView.setAdapter(adapter);

        adLayout = findViewById(R.id.ad_view);
        BannerAds.showBannerAds(this, adLayout);

        // Gson turns the API object's fields into a JSON tree; the two properties added after it
        // are the call name and its argument.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_channel_videos");
        jsObj.addProperty("channel_username", Id);
        if (JsonUtils.isNetworkAvailable(this)) {
            new Video(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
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
        protected String doInBackground(String... strings) {
            // Runs off the main thread; its reply string goes to onPostExecute, which touches the
            // views.
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty reply shows no_data but still falls through to set up footer hiding
            // and refresh the list.
            if (s != null && s.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONObject(s).getJSONArray("MY_TUBE_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemChannel objItem = new ItemChannel();
                        objItem.setChannelId(objJson.getString("video_id"));
                        objItem.setChannelName(objJson.getString("video_title"));
                        objItem.setChannelImage(objJson.getString("video_thumbnail_b"));
                        objItem.setChannelUSerId(objJson.getString("channel_username"));
                        mList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.no_data));
            }
            // hideFooter needs a footer holder, so the footer's bar is hidden whenever the footer
            // comes on screen: at once, or when the list is scrolled to its end.
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // progressBar1 is what marks the footer row among the attached children.
                    if (view.findViewById(R.id.progressBar1) != null) {
                        adapter.hideFooter();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            });
            adapter.notifyDataSetChanged();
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
