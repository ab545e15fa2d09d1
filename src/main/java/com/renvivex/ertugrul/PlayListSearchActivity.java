/*
 * Searches the server for playlists that match the text passed in the "search" intent extra, and
 * shows the results in a two-column grid. onCreate builds the request from a Gson tree of a fresh
 * API object, adds the method name and search text, Base64-encodes it and starts the PlayList
 * task, but only when a network is available. The task shows the progress bar while it fetches,
 * parses the "MY_TUBE_APP" array into mPlayList and then calls displayData. displayData attaches
 * an adapter only when that list is non-empty. A null or empty response shows a toast instead.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.PlayListAdapter;
import com.renvivex.item.ItemPlayList;
import com.renvivex.util.API;
import com.renvivex.util.BannerAds;
import com.renvivex.util.Constant;
import com.renvivex.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListSearchActivity extends AppCompatActivity {

    RecyclerView recyclerViewPlayList;
    /**
     * Filled only by PlayList.onPostExecute, so the adapter in displayData can only be built after
     * parsing has finished.
     */
    ArrayList<ItemPlayList> mPlayList;
    PlayListAdapter playListAdapter;
    ProgressBar mProgressBar;
    Toolbar toolbar;
    LinearLayout adLayout;
    JsonUtils jsonUtils;
    /**
     * Holds null when the intent has no "search" extra; it is sent as-is in the request.
     */
    String Search;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes ViewPump interceptors apply to every view this activity
        // inflates.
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

        mPlayList = new ArrayList<>();
        recyclerViewPlayList = findViewById(R.id.rv_video);
        mProgressBar = findViewById(R.id.progressBar);
        recyclerViewPlayList.setHasFixedSize(false);
        recyclerViewPlayList.setNestedScrollingEnabled(false);
        recyclerViewPlayList.setLayoutManager(new GridLayoutManager(this, 2));

        adLayout = findViewById(R.id.ad_view);
        BannerAds.showBannerAds(this,adLayout);

        // The request body starts from whatever fields API serializes to, and the method and
        // search text are then added. The cast holds because API serializes as a JSON object.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name","search_playlist");
        jsObj.addProperty("search_text",Search);

        // When offline no task runs, so the progress bar never shows and the grid stays blank with
        // no message.
        if (JsonUtils.isNetworkAvailable(this)) {
            new PlayList(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
    }

    private void displayData() {
        // An empty result leaves the RecyclerView without an adapter, so it shows nothing and no
        // toast appears; only a null or empty response gives the toast.
        if (!mPlayList.isEmpty()) {
            playListAdapter = new PlayListAdapter(this, mPlayList);
            recyclerViewPlayList.setAdapter(playListAdapter);
        }
    }

    public void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    /*----------------------------------------------- PLAYLIST --------------------------------------*/
    @SuppressLint("StaticFieldLeak")
    private class PlayList extends AsyncTask<String,Void,String> {

        String base64;
        /**
         * The encoded request sent along with the URL given to execute.
         */
        private PlayList(String base64){
            this.base64=base64;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is hidden while loading and shown again in onPostExecute, whatever the
            // outcome.
            mProgressBar.setVisibility(View.VISIBLE);
            recyclerViewPlayList.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is Constant.API_URL from the execute call in onCreate; this runs off the
            // main thread.
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mProgressBar.setVisibility(View.GONE);
            recyclerViewPlayList.setVisibility(View.VISIBLE);
            if(s != null && s.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(s);
                    // A missing "MY_TUBE_APP" key, or an item without one of the four fields,
                    // throws and ends the loop. Items added before that point stay and are still
                    // shown. For example, if the third item lacks "pid", the first two appear.
                    JSONArray jsonArray = mainJson.getJSONArray("MY_TUBE_APP");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemPlayList objItem = new ItemPlayList();
                        objItem.setPlayId(objJson.getString("pid"));
                        objItem.setPlayName(objJson.getString("playlist_name"));
                        objItem.setPlayImage(objJson.getString("playlist_image"));
                        objItem.setPlayUniqueId(objJson.getString("playlist_unique_id"));
                        mPlayList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                displayData();
            }else{
                showToast(getString(R.string.no_data));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
