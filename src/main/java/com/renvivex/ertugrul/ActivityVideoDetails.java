/*
 * Loads one video's details from the server in the background, using Constant.HOME_VIDEO_IDD. It
 * then fills the title, view count, description and a web fallback page, and starts a YouTube
 * player fragment. It also records the video in a recent table and lets the user toggle it in a
 * favourites table. The Video task fills mVideoList and mListItemRelated, and its onPostExecute
 * calls displayData only after at least one main item was parsed. Touches go through a
 * GestureDetector to MyGestureListener, which drives the brightness and volume slide methods from
 * the shared baselines mBrightness and mStreamVolume. Back presses leave player fullscreen first,
 * and go to MainActivityHome when the screen was opened from a notification.
 */
package com.renvivex.ertugrul;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.adapter.VideoRelatedAdapter;
import com.renvivex.favorite.DatabaseHelper;
import com.renvivex.favorite.DatabaseHelperRecent;
import com.renvivex.item.ItemVideo;
import com.renvivex.player.PlayerUtils;
import com.renvivex.util.API;
import com.renvivex.util.BannerAds;
import com.renvivex.util.Constant;
import com.renvivex.util.JsonUtils;
import com.cj.videoprogressview.LightProgressView;
import com.cj.videoprogressview.VolumeProgressView;
import com.firebase.client.Firebase;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences deprecation warnings for calls such as AsyncTask and the single-argument Html.fromHtml
 * used below.
 */
@SuppressWarnings("deprecation")
public class ActivityVideoDetails extends AppCompatActivity {

    JsonUtils jsonUtils;
    TextView textViewTitle, textViewView;
    ExpandableTextView textViewDesc;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    VideoRelatedAdapter videoRelatedAdapter;
    /**
     * Related videos parsed from the server reply; they are all added before displayData builds
     * the adapter, and the list is not changed afterwards.
     */
    ArrayList<ItemVideo> mListItemRelated;
    /**
     * Main video items from the reply; displayData shows only index 0.
     */
    ArrayList<ItemVideo> mVideoList;
    DatabaseHelper databaseHelper;
    LinearLayout lay_fav, lay_share, linearLayoutMain, adLayout;
    ImageView image_fav;
    TextView text_fav;
    Menu menu;
    ItemVideo itemVideo;
    NestedScrollView nest;
    ProgressBar progressBar;
    String newsTxt;
    private WebView webView;
    private Firebase mRef;
    /**
     * Kept current by the player's fullscreen listener and read by onBackPressed to decide whether
     * back only leaves fullscreen.
     */
    public boolean isYouTubePlayerFullScreen;
    RelativeLayout secPlayer, mainrel;
    Button watchViaWeb;
    TextView webUrl;
    /**
     * Assigned only on a first, non-restored player initialization.
     */
    private YouTubePlayer youTubePlayer;
    Intent intent;
    /**
     * Taken from the intent extra "isNotification", defaulting to false; it decides where back
     * navigation leads.
     */
    boolean isFromNotification;
    TextView success;
    GestureDetector mGestureDetector;
    AudioManager mAudioManager;
    /**
     * Window brightness at the start of a swipe, 0 to 1, or BRIGHTNESS_OVERRIDE_NONE while the
     * system value applies; swipe deltas are added to it.
     */
    protected float mBrightness;
    DatabaseHelperRecent databaseHelperRecent;
    LightProgressView mLightProgressView;
    VolumeProgressView mVolumeProgressView;
    /**
     * Music stream volume at the start of a swipe; swipe deltas are added to it.
     */
    protected int mStreamVolume;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to views inflated by this
        // activity; the base context must be set here, before onCreate inflates anything.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        webView = findViewById(R.id.videoUrlWebsite);
        // A plain WebViewClient makes links load inside this WebView rather than hand them to
        // another app; JavaScript is on for the page loaded in displayData.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Reads the current window brightness and stream volume and syncs both indicators before
        // any gesture can arrive.
        initView();
        FirebaseApp.initializeApp(ActivityVideoDetails.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);
        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());
        mListItemRelated = new ArrayList<>();
        mVideoList = new ArrayList<>();
        databaseHelper = new DatabaseHelper(this);
        databaseHelperRecent = new DatabaseHelperRecent(this);
        textViewDesc = findViewById(R.id.expand_text_view2);

        textViewTitle = findViewById(R.id.expandable_text);
        webUrl = findViewById(R.id.weburl);

        watchViaWeb = findViewById(R.id.watch_via_web);
        watchViaWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the player area but keeps its layout space while the web page is
                // shown instead.
                mainrel.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.VISIBLE);
            }
        });

        textViewView = findViewById(R.id.text_view_detail);
        linearLayoutMain = findViewById(R.id.lay_main);
        progressBar = findViewById(R.id.progressBar);
        adLayout = findViewById(R.id.ad_view);
        lay_fav = findViewById(R.id.lay_fav);
        text_fav = findViewById(R.id.text_fav);
        lay_share = findViewById(R.id.lay_share);
        image_fav = findViewById(R.id.image_fav);
        nest = findViewById(R.id.nest);
        secPlayer = findViewById(R.id.sec_player);
        mainrel = findViewById(R.id.mainRel);

        isFromNotification = getIntent().getBooleanExtra("isNotification", false);

        BannerAds.showBannerAds(this, adLayout);

        // The request starts from the fields of a new API object, serialized by Gson, and then
        // gets the method name and the video id added.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new API());

        jsonObject.addProperty("method_name", "get_single_video");
        jsonObject.addProperty("video_id", Constant.HOME_VIDEO_IDD);

        if (JsonUtils.isNetworkAvailable(ActivityVideoDetails.this)) {
            // The request is sent only when the network is available; otherwise no task runs and
            // neither data nor a no-data toast appears.
            new Video(API.toBase64(jsonObject.toString())).execute(Constant.API_URL);
        }

        // Setting up the list after starting the task is fine, because onPostExecute runs on the
        // main thread only after onCreate has returned.
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(ActivityVideoDetails.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls together with the enclosing NestedScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initView() {
        mLightProgressView = findViewById(R.id.lpv);
        mVolumeProgressView = findViewById(R.id.vpv);
        mBrightness = PlayerUtils.scanForActivity(this).getWindow().getAttributes().screenBrightness;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mBrightness = getWindow().getAttributes().screenBrightness;
        // The window keeps the system brightness until the user swipes.
        if (mBrightness != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            // With a zero delta, this writes the current brightness back unchanged and shows it on
            // the light indicator.
            slideToChangeBrightness(0);
        }
        // A zero delta sets the stream to its current volume and shows that level on the volume
        // indicator.
        slideToChangeVolume(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so the event still reaches the default activity
        // handling.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Maps finger travel to absolute brightness: a swipe of half the screen height changes it by
     * 1.0. For example, with height 2000, delta 500 and baseline 0.5, the result is 500*2/2000 +
     * 0.5 = 1.0. The delta is measured from the touch-down point and mBrightness is not updated
     * here, so each scroll event computes a fresh absolute value from the same baseline.
     */
    protected void slideToChangeBrightness(float deltaBrightness) {
        Window window = PlayerUtils.scanForActivity(this).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenHeight = PlayerUtils.getScreenHeight(this.getApplicationContext(), false);
        // When the window follows the system setting there is no absolute value to start from, so
        // the middle of the range is assumed.
        if (mBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            mBrightness = 0.5f;
        }
        float brightness = deltaBrightness * 2 / screenHeight * 1.0f + mBrightness;
        // The result is clamped to the window brightness range of 0 to 1.
        if (brightness < 0) {
            brightness = 0;
        }

        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        mLightProgressView.setProgress(brightness);
        lp.screenBrightness = brightness;
        // setAttributes is what applies the changed brightness to the window.
        window.setAttributes(lp);
    }

    /**
     * Maps finger travel to volume steps: half the screen height covers the full range. For
     * example, with max 15, height 2000, delta 400 and baseline 5, the result is 400*2/2000*15 + 5
     * = 11. The value is clamped to 0..max and truncated, so 10.9 becomes 10; flag 0 shows no
     * system volume UI.
     */
    protected void slideToChangeVolume(float deltaVolume) {
        final int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int height = PlayerUtils.getScreenHeight(getApplicationContext(), false);
        float deltaV = deltaVolume * 2 / height * streamMaxVolume;
        float index = mStreamVolume + deltaV;
        if (index > streamMaxVolume)
            index = streamMaxVolume;
        if (index < 0)
            index = 0;

        // The indicator takes a fraction of the maximum, for example 11/15 ≈ 0.73.
        mVolumeProgressView.setProgress(index / streamMaxVolume);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
    }

    /**
     * Requires a non-empty mVideoList, which onPostExecute ensures. The view count must be a
     * whole-number string for Long.parseLong.
     */
    private void displayData() {
        itemVideo = mVideoList.get(0);
        textViewTitle.setText(itemVideo.getVideoName());
        webView.loadUrl(itemVideo.getVideoUrlWebsite());
        webUrl.setText(itemVideo.getVideoUrlWebsite());
        textViewView.setText(JsonUtils.Format(Long.parseLong(itemVideo.getVideoView())));
        textViewDesc.setText(Html.fromHtml(itemVideo.getVideoDesc()));

        // Without any player key, no player fragment is created; only a toast is shown.
        if (Constant.arrayListKey.isEmpty()) {
            Toast.makeText(this, getString(R.string.error_player_key), Toast.LENGTH_SHORT).show();
        } else {

            // COUNT_KEY is a shared static index into the key list and wraps to 0 when it runs
            // past the end; for example, with 3 keys, index 3 becomes 0.
            if (Constant.COUNT_KEY >= Constant.arrayListKey.size()) {
                Constant.COUNT_KEY = 0;
            }

            final YouTubePlayerSupportFragmentX youtubePlayerSupportFragment = YouTubePlayerSupportFragmentX.newInstance();
            // The fragment is added into R.id.Container first and then initialized with the
            // selected key; the callbacks below arrive asynchronously.
            getSupportFragmentManager().beginTransaction().add(R.id.Container, youtubePlayerSupportFragment).commit();
            youtubePlayerSupportFragment.initialize(Constant.arrayListKey.get(Constant.COUNT_KEY).getKeyName(), new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                    // A restored player keeps its own state, so the video is loaded and the
                    // listener set only on a fresh start.
                    if (!wasRestored) {
                        youTubePlayer = player;
                        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        youTubePlayer.play();
                        player.loadVideo(itemVideo.getVideoPlayId());
                        // Keeps isYouTubePlayerFullScreen in step with the player so back presses
                        // can leave fullscreen first.
                        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            @Override
                            public void onFullscreen(boolean fullscreen) {
                                isYouTubePlayerFullScreen = fullscreen;
                            }
                        });
                        player.loadVideo(itemVideo.getVideoPlayId());
                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    // On failure, the result is logged, the help dialog is offered and the
                    // web-page button is revealed as the alternative.
                    String errorMessage = youTubeInitializationResult.toString();
                    Log.d("errorMessage:", errorMessage);
                    playerErrorDialog();
                    watchViaWeb.setVisibility(View.VISIBLE);
                }
            });
        }

        ContentValues values = new ContentValues();
        // The recent row is inserted only when the id is not stored yet, so reopening a video adds
        // no duplicate; "rate" stores the view count.
        if (!databaseHelperRecent.getFavouriteByIdRec(Constant.HOME_VIDEO_IDD)) {
            values.put("id", Constant.HOME_VIDEO_IDD);
            values.put("title", itemVideo.getVideoName());
            values.put("image", itemVideo.getVideoImage());
            values.put("rate", itemVideo.getVideoView());
            databaseHelperRecent.addFavouriteRec("favourite_recent", values, null);
        }

        // The heart icon starts from the stored favourite state of this id.
        if (databaseHelper.getFavouriteById(Constant.HOME_VIDEO_IDD)) {
            image_fav.setImageResource(R.drawable.ic_fav_hover);
        } else {
            image_fav.setImageResource(R.drawable.ic_fav);
        }

        lay_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // Each click re-checks the database instead of a cached flag, so the toggle always
                // matches what is stored.
                if (databaseHelper.getFavouriteById(Constant.HOME_VIDEO_IDD)) {
                    databaseHelper.removeFavouriteById(Constant.HOME_VIDEO_IDD);
                    image_fav.setImageResource(R.drawable.ic_fav);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    values.put("id", Constant.HOME_VIDEO_IDD);
                    values.put("title", itemVideo.getVideoName());
                    values.put("image", itemVideo.getVideoImage());
                    values.put("rate", itemVideo.getVideoView());
                    databaseHelper.addFavourite("favourite", values, null);
                    image_fav.setImageResource(R.drawable.ic_fav_hover);
                    Toast.makeText(ActivityVideoDetails.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lay_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The shared text is the title, a newline, then the share_msg string directly
                // followed by the package name.
                String str = itemVideo.getVideoName() + "\n" + getResources().getString(R.string.share_msg) + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, str);
                startActivity(intent);
            }
        });

        // The adapter is built here, after parsing has filled the related list.
        videoRelatedAdapter = new VideoRelatedAdapter(ActivityVideoDetails.this, mListItemRelated);
        recyclerView.setAdapter(videoRelatedAdapter);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same back logic as the hardware back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // In both branches a fullscreen player is only made windowed; the screen is left only on a
        // back press outside fullscreen.
        if (!isFromNotification) {
            if (isYouTubePlayerFullScreen) {
                youTubePlayer.setFullscreen(false);
            } else {
                super.onBackPressed();
            }
        } else {
            if (isYouTubePlayerFullScreen) {
                youTubePlayer.setFullscreen(false);
            } else {
                // Opened from a notification, back starts MainActivityHome with CLEAR_TOP, which
                // clears activities above an existing home instance, then finishes this screen so
                // the user lands on home.
                Intent i = new Intent(ActivityVideoDetails.this, MainActivityHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }

    }

    public void playerErrorDialog() {
        // The dialog is shown only while Constant.GET_SUCCESS_MSG is 0.
        if (Constant.GET_SUCCESS_MSG == 0) {
            final PrettyDialog dialog = new PrettyDialog(this);
            dialog.setTitle(getString(R.string.no_youtube_installed))
                    .setTitleColor(R.color.dialog_text)
                    .setMessage("It's looks like you haven't installed or updated YouTube App. Kindly Install or update YouTube app. If you already updated YouTube app So, Click at Watch Via Web Page Button and watch Full HD Video without updating YouTube, It's better way")
                    .setMessageColor(R.color.dialog_text)
                    .setAnimationEnabled(true)
                    .setIcon(R.drawable.pdlg_icon_close, R.color.dialog_color, new PrettyDialogCallback() {
                        // Icon OnClick listener
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    })
                    .addButton(
                            "Update YouTube",
                            R.color.dialog_white_text,
                            R.color.dialog_color,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    // Opens the store listing for the YouTube app through
                                    // ACTION_VIEW.
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube"));
                                    startActivity(intent);
                                }
                            }
                    )
                    .addButton(
                            "Watch Via Web Page",
                            R.color.dialog_white_text,
                            R.color.dialog_color,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    // Same switch as the watch-via-web button: the player area is
                                    // hidden and the WebView shown.
                                    mainrel.setVisibility(View.INVISIBLE);
                                    webView.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                }
                            }
                    );

            // Cancelable, so back or a tap outside also dismisses the dialog.
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Fetches the video JSON off the main thread: onPreExecute swaps the content for the progress
     * bar, doInBackground posts the request, and onPostExecute restores the content, parses, and
     * either calls displayData or shows a no-data toast.
     */
    private class Video extends AsyncTask<String, Void, String> {

        /**
         * Request body produced by API.toBase64, sent with the URL given to execute.
         */
        String base64;

        private Video(String base64) {
            this.base64 = base64;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        protected String doInBackground(String... strings) {
            // strings[0] is the URL passed to execute, Constant.API_URL here.
            return JsonUtils.getJSONString(strings[0], base64);
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            // A null or empty reply skips parsing and only shows the no-data toast.
            if (s != null && s.length() != 0) {
                try {
                    // Each element of the "MY_TUBE_APP" array becomes one main ItemVideo together
                    // with its own related videos.
                    JSONArray mainJson = new JSONObject(s).getJSONArray("MY_TUBE_APP");
                    for (int i = 0; i < mainJson.length(); i++) {
                        JSONObject objJson = mainJson.getJSONObject(i);
                        ItemVideo objItem = new ItemVideo();
                        objItem.setVideoId(objJson.getString("id"));
                        objItem.setVideoName(objJson.getString("video_title"));
                        objItem.setVideoImage(objJson.getString("video_thumbnail_b"));
                        objItem.setVideoView(objJson.getString("total_views"));
                        objItem.setVideoPlayId(objJson.getString("video_id"));
                        objItem.setVideoDesc(objJson.getString("video_description"));
                        objItem.setVideoUrl(objJson.getString("video_url"));
                        objItem.setVideoUrlWebsite(objJson.getString("video_url_website"));
                        // The main item is added before its related list is read, so a failure in
                        // the related part still leaves it to be displayed.
                        mVideoList.add(objItem);
                        JSONArray jsonArrayRelated = objJson.getJSONArray("related_videos");
                        if (jsonArrayRelated.length() > 0) {
                            // An array whose first element is an empty string, such as [""], is
                            // read as having no related videos; this avoids calling getJSONObject
                            // on a string.
                            if (!jsonArrayRelated.get(0).equals("")) {
                                for (int j = 0; j < jsonArrayRelated.length(); j++) {
                                    JSONObject jsonObjectRelated = jsonArrayRelated.getJSONObject(j);
                                    ItemVideo objItemRelated = new ItemVideo();
                                    objItemRelated.setVideoId(jsonObjectRelated.getString("id"));
                                    objItemRelated.setVideoName(jsonObjectRelated.getString("video_title"));
                                    objItemRelated.setVideoImage(jsonObjectRelated.getString("video_thumbnail_b"));
                                    objItemRelated.setVideoView(jsonObjectRelated.getString("total_views"));
                                    objItemRelated.setVideoPlayId(jsonObjectRelated.getString("video_id"));
                                    objItemRelated.setVideoDesc(jsonObjectRelated.getString("video_description"));
                                    objItemRelated.setVideoUrl(jsonObjectRelated.getString("video_url"));
                                    objItemRelated.setVideoUrlWebsite(jsonObjectRelated.getString("video_url_website"));
                                    mListItemRelated.add(objItemRelated);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or wrong type stops all further parsing, but items already
                    // added stay in both lists.
                    e.printStackTrace();
                }
                // Display happens only when at least one main item was parsed, which keeps
                // mVideoList.get(0) in displayData valid.
                if (!mVideoList.isEmpty()) {
                    displayData();
                } else {
                    showToast(getString(R.string.no_data));
                }
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }

    /**
     * Turns vertical swipes into brightness or volume changes. Each gesture picks one mode on its
     * first scroll, and the flags below reset on every touch-down.
     */
    protected class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean mChangeVolume;
        private boolean mChangeBrightness;
        private boolean mFirstTouch;

        public MyGestureListener() {
        }

        public boolean onDown(MotionEvent e) {
            // The baselines are re-read at each touch-down because the slide methods add to them
            // rather than to the last value they set; if brightness was never overridden, the
            // value read is the no-override constant and 0.5 is assumed.
            mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mBrightness = ActivityVideoDetails.this.getWindow().getAttributes().screenBrightness;
            mFirstTouch = true;
            mChangeBrightness = false;
            mChangeVolume = false;
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Either event may be null, for example when the detector did not see the down event;
            // such a scroll is ignored.
            if (e1 == null || e2 == null) return false;

            float mOldY = e1.getY();
            // Screen y grows downward, so an upward swipe gives a positive delta and raises the
            // value; the delta is the total travel since touch-down, not per event.
            float deltaY = mOldY - e2.getY();

            // The first vertical swipe decides: right half changes volume, left half brightness
            if (mFirstTouch) {
                // Only a mainly vertical first scroll picks a mode; if the first move is mostly
                // horizontal, both flags stay false and the whole gesture changes nothing.
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    if (e2.getX() > PlayerUtils.getScreenWidth(ActivityVideoDetails.this, true) / 2) {
                        mChangeVolume = true;
                    } else {
                        mChangeBrightness = true;
                    }
                }
                mFirstTouch = false;
            }
            if (mChangeBrightness) {
                slideToChangeBrightness(deltaY);
            } else if (mChangeVolume) {
                slideToChangeVolume(deltaY);
            }

            return true;
        }

        /**
         * Double taps are consumed and trigger no action.
         */
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    }

}
