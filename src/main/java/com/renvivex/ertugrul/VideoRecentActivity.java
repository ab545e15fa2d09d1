/*
 * Lists recently viewed videos kept in a local database by DatabaseHelperRecent, in a vertical
 * list with spacing between rows. onCreate only sets up the toolbar, list and banner. The data is
 * loaded in onResume, so the list is read again from the database each time the screen returns to
 * the foreground and picks up entries added elsewhere. No network request is made.
 */
package com.renvivex.ertugrul;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.VideoAdapterFav;
import com.renvivex.favorite.DatabaseHelperRecent;
import com.renvivex.item.ItemVideo;
import com.renvivex.util.BannerAds;
import com.renvivex.util.ItemOffsetDecoration;
import com.renvivex.util.JsonUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class VideoRecentActivity extends AppCompatActivity {

    RecyclerView recyclerViewVideo;
    ArrayList<ItemVideo> mVideoList;
    VideoAdapterFav videoAdapter;
    ProgressBar mProgressBar;
    Toolbar toolbar;
    LinearLayout adLayout;
    JsonUtils jsonUtils;
    /**
     * The only data source; it is queried in onResume.
     */
    DatabaseHelperRecent databaseHelperRecent;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_video);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.home_rec_video));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);

        databaseHelperRecent = new DatabaseHelperRecent(this);

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        // This empty list is replaced in onResume before anything is shown, because onResume
        // always runs after onCreate.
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

    }

    private void displayData() {
        // Unlike the search screens, the adapter is set even when the list is empty, so an earlier
        // list is replaced with a blank one. A new adapter is built on every call.
        videoAdapter = new VideoAdapterFav(this, mVideoList);
        recyclerViewVideo.setAdapter(videoAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the field with a fresh list from the database on the main thread, then rebuilds
        // the adapter around it.
        mVideoList = databaseHelperRecent.getFavouriteRec();
        displayData();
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
