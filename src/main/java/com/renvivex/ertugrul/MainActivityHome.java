/*
 * Sets up the four-page ViewPager, the search box and the terms menu item, and on start asks the
 * server for get_app_details. The reply's youtube_key list replaces Constant.arrayListKey, and its
 * interstitial and banner settings are copied into static Constant fields, where other screens
 * read them. Until that reply arrives, those fields keep whatever they held before. The search
 * listener reads the static viewPager to choose which search screen a query opens.
 */
package com.renvivex.ertugrul;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivex.fragment.ChannelFragment;
import com.renvivex.fragment.HomeFragment;
import com.renvivex.fragment.PlayListFragment;
import com.renvivex.fragment.VideoFragment;
import com.renvivex.item.ItemYTKey;
import com.renvivex.util.API;
import com.renvivex.util.Constant;
import com.renvivex.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: loads the app settings and shows the Home, Videos, Playlists and Channels pages.
 */
public class MainActivityHome extends AppCompatActivity {

    /**
     * Public and static, so it refers to the pager of the most recently created instance; the
     * search listener reads its current page.
     */
    public static ViewPager viewPager;
    Toolbar toolbar;
    JsonUtils jsonUtils;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        viewPager = findViewById(R.id.viewPager);
        // Pages are built by getItem when first needed and held by the support fragment manager.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Keeps all four pages alive: HomeFragment loads once per instance, so a re-created page would stay empty.
        viewPager.setOffscreenPageLimit(3);

        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_app_details");
        // With no network, no settings request is made, so the Constant ad fields and the key list
        // keep their previous values.
        if (JsonUtils.isNetworkAvailable(this)) {
            new AppDetails(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The Playlists page searches playlists; every other page searches videos.
                Intent intent = new Intent(MainActivityHome.this, viewPager.getCurrentItem() == 2 ? PlayListSearchActivity.class : VideoSearchActivity.class);
                // Both search screens read the query from the "search" extra.
                intent.putExtra("search", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's own handling; a search
                // starts only on submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.terms) {
            startActivity(new Intent(this, YoutubeTerms.class));
            return true;
        }
        // Any other item falls to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Page 0 Home, 1 Videos, 2 Playlists, 3 Channels. The default behaviour of this constructor
     * calls setUserVisibleHint on the page that is showing, which starts HomeFragment's loading.
     */
    @SuppressWarnings("deprecation")
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The array's order fixes the tab titles, and its length, four, is the page count.
         */
        private final int[] titles = {R.string.tab_home, R.string.tab_videos, R.string.tab_playlists, R.string.tab_channels};

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return new VideoFragment();
                case 2:
                    return new PlayListFragment();
                case 3:
                    return new ChannelFragment();
                // Position 0 lands in default, so HomeFragment is both page 0 and the fallback for
                // any other position.
                default:
                    return new HomeFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }

    /**
     * get_app_details: the YouTube keys and the interstitial and banner settings.
     */
    private class AppDetails extends AsyncTask<String, Void, String> {

        String base64;

        private AppDetails(String base64) {
            this.base64 = base64;
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0], base64);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && s.length() != 0) {
                try {
                    // Only the first element of MY_TUBE_APP is read; further elements are ignored,
                    // and an empty array throws JSONException.
                    JSONObject objJson = new JSONObject(s).getJSONArray("MY_TUBE_APP").getJSONObject(0);
                    JSONArray jsonArrayKey = objJson.getJSONArray("youtube_key");
                    // Cleared before refilling so a second load replaces the keys instead of
                    // appending duplicates.
                    Constant.arrayListKey.clear();
                    for (int i = 0; i < jsonArrayKey.length(); i++) {
                        ItemYTKey itemYTKey = new ItemYTKey();
                        itemYTKey.setKeyId(jsonArrayKey.getJSONObject(i).getString("id"));
                        itemYTKey.setKeyName(jsonArrayKey.getJSONObject(i).getString("key"));
                        Constant.arrayListKey.add(itemYTKey);
                    }
                    // Values are stored as the server's strings and assigned in order. A missing
                    // key such as banner_ad throws before the later fields are set, so those keep
                    // their old values while the earlier ones are already updated.
                    Constant.SAVE_ADS_FULL_ON_OFF = objJson.getString("interstitial_ad");
                    Constant.SAVE_FULL_TYPE = objJson.getString("interstitial_ad_type");
                    Constant.SAVE_ADS_FULL_ID = objJson.getString("interstitial_ad_id");
                    Constant.SAVE_ADS_CLICK = objJson.getString("interstitial_ad_click");
                    Constant.SAVE_ADS_BANNER_ON_OFF = objJson.getString("banner_ad");
                    Constant.SAVE_ADS_BANNER_ID = objJson.getString("banner_ad_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null or empty reply changes no settings; it only shows no_data.
                showToast(getString(R.string.no_data));
            }
        }
    }
}
