/*
 * Builds the home screen: an auto-scrolling slider pager above horizontal rows of videos,
 * playlists, channels and recently watched videos. Loading starts once the fragment both has a
 * view and has been marked visible, whichever of onCreateView or setUserVisibleHint sees that
 * first. It begins with a HomeSlider request for "get_home", whose result fills the slider and
 * then sends a second Home request with the same body to fill the three rows. A Firebase listener
 * shows a version text while the view exists, and onResume reloads the recent row from a local
 * database each time. Tapping a slider page may first show an AdMob or Facebook interstitial, then
 * opens the page's target by slider type, passing some ids through static Constant fields.
 */
package com.renvivex.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivex.adapter.HomeChannelAdapter;
import com.renvivex.adapter.HomePlayListAdapter;
import com.renvivex.adapter.HomeVideoAdapter;
import com.renvivex.ertugrul.ActivityVideoDetails;
import com.renvivex.ertugrul.ChannelListActivity;
import com.renvivex.ertugrul.MainActivityHome;
import com.renvivex.ertugrul.PlayListActivity;
import com.renvivex.ertugrul.R;
import com.renvivex.ertugrul.VideoRecentActivity;
import com.renvivex.ertugrul.newsActivity;
import com.renvivex.favorite.DatabaseHelperRecent;
import com.renvivex.item.ItemChannel;
import com.renvivex.item.ItemPlayList;
import com.renvivex.item.ItemSlider;
import com.renvivex.item.ItemVideo;
import com.renvivex.util.API;
import com.renvivex.util.BannerAds;
import com.renvivex.util.Constant;
import com.renvivex.util.EnchantedViewPager;
import com.renvivex.util.ItemOffsetDecoration;
import com.renvivex.util.JsonUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixidev.gdpr.GDPRChecker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item lists are created once in onCreateView and only ever appended to by the two request
 * tasks. The recent list is the exception: onResume replaces it with a fresh list from the
 * database on every return.
 */
public class HomeFragment extends Fragment {

    EnchantedViewPager mViewPager;
    TextView versionCheck;
    CustomViewPagerAdapter mAdapter;
    RecyclerView recyclerViewVideo, recyclerViewPlayList, recyclerViewChannel;
    Button buttonChannel, buttonPlayList, buttonVideo, btn_rec, news;
    ProgressBar mProgressBar;
    HomeVideoAdapter homeVideoAdapter;
    HomePlayListAdapter homePlayAdapter;
    HomeChannelAdapter homeChannelAdapter;
    ScrollView mScrollView;
    ArrayList<ItemSlider> mSliderList;
    ArrayList<ItemVideo> mVideoList;
    ArrayList<ItemPlayList> mPlayList;
    ArrayList<ItemChannel> mChannelList;
    CircleIndicator circleIndicator;
    /**
     * Tick counter for autoPlay, starting at 0 and growing by one per tick; the page shown is this
     * value modulo the slide count.
     */
    int currentCount = 0;
    LinearLayout lay_recent;
    View home_view_1, home_view_2, home_view_3, home_view_rec;
    RecyclerView recyclerViewRecent;
    ArrayList<ItemVideo> mVideoListRecent;
    HomeVideoAdapter videoAdapterRecent;
    DatabaseHelperRecent databaseHelperRecent;
    /**
     * Last value passed to setUserVisibleHint. onCreateView reads it to decide whether to start
     * loading when the hint arrived before the view existed.
     */
    private boolean isVisible = false;
    /**
     * Becomes true as soon as a load has been attempted, even when no network was available, so
     * neither onCreateView nor setUserVisibleHint starts a second load.
     */
    private boolean isLoaded = false;
    LinearLayout ad_view;

    TextView text_news;
    /**
     * The reference and its listener are both kept so that onDestroyView can detach exactly this
     * listener.
     */
    Firebase versionRef;
    ValueEventListener versionListener;
    String versionText;
    /**
     * Set by Loading before each interstitial load and dismissed from the ad callbacks; each
     * Loading call replaces the previous dialog.
     */
    private ProgressDialog pDialog;

    private Firebase main;
    String main_text;

    Button please;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Without this the options callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);

        FirebaseDatabase.getInstance().getReference("message");


        versionCheck = view.findViewById(R.id.versioncheck);
        versionRef = new Firebase("https://app-realtime-db.example/version28");
        // addValueEventListener fires on every change at this location, not just once, so the text
        // follows later updates until the view is destroyed. On cancellation the text is hidden.
        versionListener = versionRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // getValue converts the node at this location to a String and gives null when the
                // location holds no data.
                versionText = dataSnapshot.getValue(String.class);
                versionCheck.setText(versionText);
                versionCheck.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

                versionCheck.setVisibility(View.INVISIBLE);
            }
        });

        // The lists must exist before any request is sent, because the tasks append to them from
        // onPostExecute.
        mSliderList = new ArrayList<>();
        mPlayList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        mChannelList = new ArrayList<>();
        mVideoListRecent = new ArrayList<>();
        // Created here because onResume, which runs after this method, reads the recent videos
        // through it.
        databaseHelperRecent = new DatabaseHelperRecent(requireActivity());


        mProgressBar = view.findViewById(R.id.progressBar);
        mScrollView = view.findViewById(R.id.scrollView);
        mViewPager = view.findViewById(R.id.viewPager);
        recyclerViewVideo = view.findViewById(R.id.rv_video);
        recyclerViewPlayList = view.findViewById(R.id.rv_play);
        recyclerViewChannel = view.findViewById(R.id.rv_channel);
        buttonVideo = view.findViewById(R.id.btn_video);
        buttonPlayList = view.findViewById(R.id.btn_play);
        buttonChannel = view.findViewById(R.id.btn_channel);
        circleIndicator = view.findViewById(R.id.indicator_unselected_background);

        // Nested scrolling is turned off so these horizontal rows do not take vertical scroll
        // gestures away from the enclosing ScrollView.
        recyclerViewVideo.setHasFixedSize(false);
        recyclerViewVideo.setNestedScrollingEnabled(false);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // One decoration instance is shared by the video, playlist and recent rows; the channel
        // row gets no offset decoration.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerViewVideo.addItemDecoration(itemDecoration);

        recyclerViewPlayList.setHasFixedSize(false);
        recyclerViewPlayList.setNestedScrollingEnabled(false);
        recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewPlayList.addItemDecoration(itemDecoration);

        recyclerViewChannel.setHasFixedSize(false);
        recyclerViewChannel.setNestedScrollingEnabled(false);
        recyclerViewChannel.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        home_view_1 = view.findViewById(R.id.home_view_1);
        home_view_2 = view.findViewById(R.id.home_view_2);
        home_view_3 = view.findViewById(R.id.home_view_3);
        home_view_rec = view.findViewById(R.id.home_view_rec);
        // The isRTL string resource is compared with the literal "true"; it picks the right-hand
        // or left-hand gradient for all four shadow views.
        if (getActivity().getResources().getString(R.string.isRTL).equals("true")) {
            home_view_1.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_3.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
            home_view_rec.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_right);
        } else {
            home_view_1.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_2.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_3.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
            home_view_rec.setBackgroundResource(R.drawable.bg_gradient_home_shadow_white_left);
        }

        // This covers the case where setUserVisibleHint(true) came before the view existed.
        // Together with the same check in setUserVisibleHint, isLoaded ensures only one load is
        // started.
        if (isVisible && !isLoaded) {

            // The request body is the Gson JSON form of a new API object plus method_name
            // "get_home". API.toBase64 encodes it, and it is posted to Constant.API_URL.
            JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
            jsObj.addProperty("method_name", "get_home");
            if (JsonUtils.isNetworkAvailable(requireActivity())) {
                // Without a network no task runs, so the progress bar is never shown and the
                // content stays empty. isLoaded is still set below, so no retry happens later.
                new HomeSlider(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
            }
            isLoaded = true;
        }
        mViewPager.useScale();
        mViewPager.removeAlpha();

        // These buttons switch the host activity's static viewPager to tabs 3, 2 and 1. The
        // indices depend on that pager's tab order.
        buttonChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityHome.viewPager.setCurrentItem(3);
            }
        });
        buttonPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityHome.viewPager.setCurrentItem(2);
            }
        });
        buttonVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityHome.viewPager.setCurrentItem(1);
            }
        });


        lay_recent = view.findViewById(R.id.lay_recent);
        btn_rec = view.findViewById(R.id.btn_rec);
        recyclerViewRecent = view.findViewById(R.id.rv_rec);
        recyclerViewRecent.setHasFixedSize(false);
        recyclerViewRecent.setNestedScrollingEnabled(false);
        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewRecent.addItemDecoration(itemDecoration);

        // The banner container is also toggled by displayData, which hides it whenever fewer than
        // two recent videos exist.
        ad_view = view.findViewById(R.id.ad_view);
        BannerAds.showBannerAds(requireActivity(),ad_view);

        // The "recent" button opens the full recent-videos screen rather than switching a tab as
        // the other section buttons do.
        btn_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(requireActivity(), VideoRecentActivity.class);
                startActivity(a);
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home, menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.updates) {
            updates();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens newsActivity on top of the host activity.
     */
    public void updates() {
        startActivity(new Intent(requireActivity(), newsActivity.class));
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        this.isVisible = isFragmentVisible;

        if (this.isVisible) {
            // we check that the fragment is becoming visible
            if (isFragmentVisible && this.isAdded() && !isLoaded) {

                // The request is built exactly as in onCreateView. The isAdded check above keeps
                // requireActivity from throwing when the hint arrives before attachment.
                JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
                jsObj.addProperty("method_name", "get_home");
                if (JsonUtils.isNetworkAvailable(requireActivity())) {
                    new HomeSlider(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
                }
                isLoaded = true;
            }
        }

        // The super call records the hint in Fragment after the load decision has been made.
        super.setUserVisibleHint(isFragmentVisible);
    }

    /**
     * This is a self-scheduling loop rather than recursion: each tick posts the next one 5000 ms
     * later on the pager's message queue. The loop stops rescheduling once mAdapter is null or the
     * pager has no pages. Any exception is logged and also ends the loop.
     */
    private void autoPlay(final ViewPager mViewPager) {
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdapter != null) {
                        if (mViewPager.getAdapter().getCount() > 0) {
                            // Example with 3 slides: currentCount 0, 1, 2, 3, 4 gives pages 0, 1,
                            // 2, 0, 1. The first tick, 5 seconds after setup, therefore shows page
                            // 0.
                            int nextResult = currentCount % mAdapter.getCount();
                            currentCount++;
                            mViewPager.setCurrentItem(nextResult);
                            autoPlay(mViewPager);
                        }
                    }
                } catch (Exception ec) {
                    Log.e("TAG", "auto scroll pager error.", ec);
                }
            }
        }, 5000);
    }

    private void setResultSlider() {
        // The task may finish after the fragment has detached. Returning here avoids touching
        // views or calling requireActivity without an activity, and it also skips the Home
        // request.
        if (getActivity() == null) {
            return;
        }
        if (!mSliderList.isEmpty()) {
            // CustomViewPagerAdapter reads Constant.mList, not mSliderList, so the shared list
            // must be assigned before the adapter is attached.
            Constant.mList = mSliderList;
            mAdapter = new CustomViewPagerAdapter();
            mViewPager.setAdapter(mAdapter);
            // The indicator reads the pager's adapter, so this must come after setAdapter.
            circleIndicator.setViewPager(mViewPager);
            autoPlay(mViewPager);
        }

        // The second request runs even when the slider list is empty. The three rows are therefore
        // loaded only after the slider response has been handled.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_home");
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new Home(API.toBase64(jsObj.toString())).execute(Constant.API_URL);
        }
    }

    /**
     * New adapters are created over the lists that Home filled. This also runs after a parse
     * error, so the rows show whatever items were added before the exception.
     */
    private void setResult() {
        homeVideoAdapter = new HomeVideoAdapter(getActivity(), mVideoList);
        recyclerViewVideo.setAdapter(homeVideoAdapter);
        homePlayAdapter = new HomePlayListAdapter(getActivity(), mPlayList);
        recyclerViewPlayList.setAdapter(homePlayAdapter);
        homeChannelAdapter = new HomeChannelAdapter(getActivity(), mChannelList);
        recyclerViewChannel.setAdapter(homeChannelAdapter);
    }

    public void showToast(String msg) {
        // Uses getActivity, which gives null once the fragment is detached.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The second stage of loading. It fetches the same get_home response as HomeSlider and fills
     * the video, playlist and channel lists, and it alone hides the progress bar that HomeSlider
     * showed.
     */
    private class Home extends AsyncTask<String, Void, String> {

        String base64;

        private Home(String base64) {
            this.base64 = base64;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {
            // This runs on a background thread; JsonUtils.getJSONString posts the encoded body to
            // the URL given to execute.
            return JsonUtils.getJSONString(params[0], base64);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The content is revealed before the result is checked, so an empty response still
            // ends the loading state.
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

            // With a null or empty response a toast appears and setResult is not called, so the
            // rows keep no adapter.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));
            } else {
                try {

                    // The three arrays are read in order: video_list, playlist_list,
                    // channels_list. A missing key or a non-string value makes getString or
                    // getJSONArray throw JSONException, which stops parsing. For example, if
                    // playlist_list is absent, the videos stay added while playlists and channels
                    // remain empty.
                    JSONObject mainJson = new JSONObject(result);
                    JSONObject json = mainJson.getJSONObject("MY_TUBE_APP");

                    JSONArray jsonVideoArray = json.getJSONArray("video_list");
                    for (int i = 0; i < jsonVideoArray.length(); i++) {
                        JSONObject jsonObject = jsonVideoArray.getJSONObject(i);

                        ItemVideo objVideo = new ItemVideo();
                        objVideo.setVideoId(jsonObject.getString("id"));
                        objVideo.setVideoName(jsonObject.getString("video_title"));
                        objVideo.setVideoImage(jsonObject.getString("video_thumbnail_b"));
                        objVideo.setVideoView(jsonObject.getString("total_views"));
                        // video_id is kept separately from the record id read above; both come
                        // from the same array element.
                        objVideo.setVideoPlayId(jsonObject.getString("video_id"));
                        mVideoList.add(objVideo);
                    }
                    JSONArray jsonPlayListArray = json.getJSONArray("playlist_list");
                    for (int i = 0; i < jsonPlayListArray.length(); i++) {
                        JSONObject jsonObject = jsonPlayListArray.getJSONObject(i);

                        ItemPlayList objPlayList = new ItemPlayList();
                        objPlayList.setPlayId(jsonObject.getString("pid"));
                        objPlayList.setPlayName(jsonObject.getString("playlist_name"));
                        objPlayList.setPlayImage(jsonObject.getString("playlist_image"));
                        objPlayList.setPlayUniqueId(jsonObject.getString("playlist_unique_id"));
                        mPlayList.add(objPlayList);
                    }
                    JSONArray jsonChannelArray = json.getJSONArray("channels_list");
                    for (int i = 0; i < jsonChannelArray.length(); i++) {
                        JSONObject jsonObject = jsonChannelArray.getJSONObject(i);

                        ItemChannel objChannel = new ItemChannel();
                        objChannel.setChannelId(jsonObject.getString("id"));
                        objChannel.setChannelName(jsonObject.getString("channel_name"));
                        objChannel.setChannelImage(jsonObject.getString("channel_image"));
                        // The channel_username field is stored as the channel's user id and is
                        // what the slider's channel target also reads.
                        objChannel.setChannelUSerId(jsonObject.getString("channel_username"));
                        mChannelList.add(objChannel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setResult();
            }
        }
    }

    /**
     * The first stage of loading. It shows the progress bar and hides the content before the
     * request, and on success it parses slider_list and passes control to setResultSlider, which
     * starts Home.
     */
    private class HomeSlider extends AsyncTask<String, Void, String> {

        String base64;

        private HomeSlider(String base64) {
            this.base64 = base64;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the spinner appears
            // before the network call begins.
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0], base64);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On a null or empty result a toast appears and setResultSlider is not reached, so the
            // Home request is never sent.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data));

            } else {
                try {

                    JSONObject mainJson = new JSONObject(result);
                    JSONObject json = mainJson.getJSONObject("MY_TUBE_APP");

                    // Each slider element has to carry all seven keys read below; the first
                    // missing key throws and ends the loop, keeping the earlier slides.
                    JSONArray jsonArray = json.getJSONArray("slider_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemSlider objItem = new ItemSlider();
                        objItem.setSliderId(jsonObject.getString("id"));
                        objItem.setSliderName(jsonObject.getString("slider_title"));
                        objItem.setSliderImage(jsonObject.getString("thumbnail_b"));
                        objItem.setSliderType(jsonObject.getString("slider_type"));
                        objItem.setSliderLink(jsonObject.getString("external_link"));
                        objItem.setSliderChannelId(jsonObject.getString("channel_username"));
                        objItem.setSliderPlayListId(jsonObject.getString("playlist_unique_id"));
                        mSliderList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after a JSONException too, so a partly parsed slider list is still shown.
                setResultSlider();
            }
        }
    }

    /**
     * Pages are built from Constant.mList. The inflater is taken at construction from
     * getActivity(), so this adapter must only be created while the activity is attached,
     * as setResultSlider checks.
     */
    private class CustomViewPagerAdapter extends PagerAdapter {

        /**
         * A field initializer runs when the adapter is constructed, which is why getActivity must
         * be non-null at that moment.
         */
        private LayoutInflater inflater = getActivity().getLayoutInflater();

        @Override
        public int getCount() {
            // The shared list is read on every call, so the page count follows whatever
            // Constant.mList currently holds.
            return Constant.mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only when they are the same view.
            return view.equals(obj);
        }

        @Override
        public Object instantiateItem(ViewGroup groups, int position) {

            // attachToRoot is false here; the page is added to the container explicitly further
            // down.
            View view = inflater.inflate(R.layout.row_slider_item, groups, false);
            ImageView imageView = view.findViewById(R.id.image);
            TextView textView = view.findViewById(R.id.text);
            LinearLayout linearLayout = view.findViewById(R.id.rootLayout);
            ImageView imageViewPlay = view.findViewById(R.id.image_play);

            final ItemSlider itemSlider = Constant.mList.get(position);

            textView.setText(itemSlider.getSliderName());
            Picasso.get().load(itemSlider.getSliderImage()).into(imageView);
            // The tag joins a fixed prefix with the position; for example, position 2 gets the tag
            // ENCHANTED_VIEWPAGER_POSITION2.
            view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
            // The play icon is hidden only for "external" slides. Every other type, including
            // unknown ones, shows it.
            if (itemSlider.getSliderType().equals("external")) {
                imageViewPlay.setVisibility(View.GONE);
            } else {
                imageViewPlay.setVisibility(View.VISIBLE);
            }

            // Ads are used only when SAVE_ADS_FULL_ON_OFF is "true". SAVE_FULL_TYPE "admob"
            // selects AdMob, and any other value selects Facebook. In every path the final step is
            // the same switch on slider type; a type other than video, external, channel or
            // playlist does nothing.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.SAVE_ADS_FULL_ON_OFF.equals("true")) {

                        if (Constant.SAVE_FULL_TYPE.equals("admob")) {

                            // The tap counter is static, so it persists across pages and adapter
                            // instances. Example with SAVE_ADS_CLICK "3": taps 1 and 2 navigate at
                            // once, and tap 3 resets the counter to 0 and loads an ad.
                            // SAVE_ADS_CLICK must hold an integer string or parseInt throws.
                            Constant.AD_COUNT++;
                            if (Constant.AD_COUNT == Integer.parseInt(Constant.SAVE_ADS_CLICK)) {
                                Constant.AD_COUNT = 0;

                                // The non-cancelable dialog covers the wait for the ad load; each
                                // ad callback below dismisses it.
                                Loading();
                                GDPRChecker.Request request = GDPRChecker.getRequest();
                                AdRequest.Builder builder = new AdRequest.Builder();
                                // For a non-personalized GDPR choice the AdMob adapter receives
                                // the extra npa=1 in the request.
                                if (request == GDPRChecker.Request.NON_PERSONALIZED) {
                                    Bundle extras = new Bundle();
                                    extras.putString("npa", "1");
                                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                                }

                                // The load is asynchronous, so navigation happens only in one of
                                // the callbacks: after the ad is dismissed, when it fails to show,
                                // or when it fails to load.
                                InterstitialAd.load(requireActivity(), Constant.SAVE_ADS_FULL_ID, builder.build(), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        super.onAdLoaded(interstitialAd);

                                        // The dialog is dismissed once show has been called on the
                                        // loaded ad.
                                        interstitialAd.show(requireActivity());
                                        pDialog.dismiss();
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();
                                                // Navigation waits until the user closes the ad, so
                                                // the target screen opens behind nothing.
                                                switch (itemSlider.getSliderType()) {
                                                    case "video":
                                                        // The video id reaches ActivityVideoDetails through
                                                        // this static field, not through intent extras.
                                                        Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                                        Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                                        startActivity(in);
                                                        break;
                                                    case "external":
                                                        // With an empty link a toast appears instead of an
                                                        // intent; otherwise the link is parsed as a Uri and
                                                        // handed to ACTION_VIEW.
                                                        if (itemSlider.getSliderLink().isEmpty()) {
                                                            Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                                            startActivity(browserIntent);
                                                        }
                                                        break;
                                                    case "channel":
                                                        // Channel targets get their name and id both in
                                                        // static Constant fields and as the "Id" and "name"
                                                        // extras.
                                                        Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                                        Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                                        Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                                        i.putExtra("Id", itemSlider.getSliderChannelId());
                                                        i.putExtra("name", itemSlider.getSliderName());
                                                        startActivity(i);
                                                        break;
                                                    case "playlist":
                                                        // Playlist targets get the playlist unique id, not
                                                        // the slider id, in the "Id" extra.
                                                        Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                                        j.putExtra("Id", itemSlider.getSliderPlayListId());
                                                        j.putExtra("name", itemSlider.getSliderName());
                                                        startActivity(j);
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                pDialog.dismiss();
                                                switch (itemSlider.getSliderType()) {
                                                    case "video":
                                                        Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                                        Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                                        startActivity(in);
                                                        break;
                                                    case "external":
                                                        if (itemSlider.getSliderLink().isEmpty()) {
                                                            Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                                            startActivity(browserIntent);
                                                        }
                                                        break;
                                                    case "channel":
                                                        Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                                        Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                                        Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                                        i.putExtra("Id", itemSlider.getSliderChannelId());
                                                        i.putExtra("name", itemSlider.getSliderName());
                                                        startActivity(i);
                                                        break;
                                                    case "playlist":
                                                        Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                                        j.putExtra("Id", itemSlider.getSliderPlayListId());
                                                        j.putExtra("name", itemSlider.getSliderName());
                                                        startActivity(j);
                                                        break;
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        pDialog.dismiss();
                                        switch (itemSlider.getSliderType()) {
                                            case "video":
                                                Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                                Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                                startActivity(in);
                                                break;
                                            case "external":
                                                if (itemSlider.getSliderLink().isEmpty()) {
                                                    Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                                    startActivity(browserIntent);
                                                }
                                                break;
                                            case "channel":
                                                Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                                Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                                Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                                i.putExtra("Id", itemSlider.getSliderChannelId());
                                                i.putExtra("name", itemSlider.getSliderName());
                                                startActivity(i);
                                                break;
                                            case "playlist":
                                                Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                                j.putExtra("Id", itemSlider.getSliderPlayListId());
                                                j.putExtra("name", itemSlider.getSliderName());
                                                startActivity(j);
                                                break;
                                        }
                                    }
                                });
                            } else {
                                // Below the threshold this branch navigates immediately with no ad
                                // and no dialog.
                                switch (itemSlider.getSliderType()) {
                                    case "video":
                                        Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                        Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                        startActivity(in);
                                        break;
                                    case "external":
                                        if (itemSlider.getSliderLink().isEmpty()) {
                                            Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                            startActivity(browserIntent);
                                        }
                                        break;
                                    case "channel":
                                        Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                        Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                        Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                        i.putExtra("Id", itemSlider.getSliderChannelId());
                                        i.putExtra("name", itemSlider.getSliderName());
                                        startActivity(i);
                                        break;
                                    case "playlist":
                                        Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                        j.putExtra("Id", itemSlider.getSliderPlayListId());
                                        j.putExtra("name", itemSlider.getSliderName());
                                        startActivity(j);
                                        break;
                                }
                            }
                        } else {

                            // The Facebook path uses the same shared counter, threshold and
                            // SAVE_ADS_FULL_ID as the AdMob path.
                            Constant.AD_COUNT++;
                            if (Constant.AD_COUNT == Integer.parseInt(Constant.SAVE_ADS_CLICK)) {
                                Constant.AD_COUNT = 0;

                                Loading();

                                // The listener below calls show on this instance, so it must be
                                // created before the listener.
                                com.facebook.ads.InterstitialAd mInterstitialfb = new com.facebook.ads.InterstitialAd(requireActivity(), Constant.SAVE_ADS_FULL_ID);

                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad arg0) {
                                        switch (itemSlider.getSliderType()) {
                                            case "video":
                                                Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                                Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                                startActivity(in);
                                                break;
                                            case "external":
                                                if (itemSlider.getSliderLink().isEmpty()) {
                                                    Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                                    startActivity(browserIntent);
                                                }
                                                break;
                                            case "channel":
                                                Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                                Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                                Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                                i.putExtra("Id", itemSlider.getSliderChannelId());
                                                i.putExtra("name", itemSlider.getSliderName());
                                                startActivity(i);
                                                break;
                                            case "playlist":
                                                Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                                j.putExtra("Id", itemSlider.getSliderPlayListId());
                                                j.putExtra("name", itemSlider.getSliderName());
                                                startActivity(j);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onError(Ad arg0, com.facebook.ads.AdError arg1) {
                                        pDialog.dismiss();
                                        switch (itemSlider.getSliderType()) {
                                            case "video":
                                                Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                                Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                                startActivity(in);
                                                break;
                                            case "external":
                                                if (itemSlider.getSliderLink().isEmpty()) {
                                                    Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                                    startActivity(browserIntent);
                                                }
                                                break;
                                            case "channel":
                                                Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                                Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                                Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                                i.putExtra("Id", itemSlider.getSliderChannelId());
                                                i.putExtra("name", itemSlider.getSliderName());
                                                startActivity(i);
                                                break;
                                            case "playlist":
                                                Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                                j.putExtra("Id", itemSlider.getSliderPlayListId());
                                                j.putExtra("name", itemSlider.getSliderName());
                                                startActivity(j);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        pDialog.dismiss();
                                        mInterstitialfb.show();
                                    }

                                    @Override
                                    public void onAdClicked(Ad arg0) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad arg0) {
                                    }
                                };

                                // CacheFlag.ALL asks the SDK to cache all ad assets before it
                                // reports the load.
                                mInterstitialfb.loadAd(
                                        mInterstitialfb.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());

                            } else {

                                switch (itemSlider.getSliderType()) {
                                    case "video":
                                        Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                        Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                        startActivity(in);
                                        break;
                                    case "external":
                                        if (itemSlider.getSliderLink().isEmpty()) {
                                            Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                            startActivity(browserIntent);
                                        }
                                        break;
                                    case "channel":
                                        Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                        Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                        Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                        i.putExtra("Id", itemSlider.getSliderChannelId());
                                        i.putExtra("name", itemSlider.getSliderName());
                                        startActivity(i);
                                        break;
                                    case "playlist":
                                        Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                        j.putExtra("Id", itemSlider.getSliderPlayListId());
                                        j.putExtra("name", itemSlider.getSliderName());
                                        startActivity(j);
                                        break;
                                }
                            }
                        }
                    } else {
                        // With full-screen ads turned off, the tap counter is not touched and
                        // navigation is immediate.
                        switch (itemSlider.getSliderType()) {
                            case "video":
                                Constant.HOME_VIDEO_IDD = itemSlider.getSliderId();
                                Intent in = new Intent(getActivity(), ActivityVideoDetails.class);
                                startActivity(in);
                                break;
                            case "external":
                                if (itemSlider.getSliderLink().isEmpty()) {
                                    Toast.makeText(requireActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSlider.getSliderLink()));
                                    startActivity(browserIntent);
                                }
                                break;
                            case "channel":
                                Constant.CHANNEL_NAMEE = itemSlider.getSliderName();
                                Constant.CHANNEL_IDD = itemSlider.getSliderChannelId();
                                Intent i = new Intent(requireActivity(), ChannelListActivity.class);
                                i.putExtra("Id", itemSlider.getSliderChannelId());
                                i.putExtra("name", itemSlider.getSliderName());
                                startActivity(i);
                                break;
                            case "playlist":
                                Intent j = new Intent(requireActivity(), PlayListActivity.class);
                                j.putExtra("Id", itemSlider.getSliderPlayListId());
                                j.putExtra("name", itemSlider.getSliderName());
                                startActivity(j);
                                break;
                        }
                    }
                }
            });
            // The page is inserted at child index 0. Page order comes from the adapter positions,
            // not from the container's child order.
            groups.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object object) {
            // Removes the same view that instantiateItem returned as this page's key.
            group.removeView((View) object);
        }
    }

    /**
     * Shows the recent row and the banner container only with at least two recent videos; for
     * example, one item hides both. The adapter is rebuilt each time because onResume replaces the
     * list object.
     */
    private void displayData() {
        if (mVideoListRecent.size() >= 2) {
            lay_recent.setVisibility(View.VISIBLE);
            ad_view.setVisibility(View.VISIBLE);
        } else {
            lay_recent.setVisibility(View.GONE);
            ad_view.setVisibility(View.GONE);
        }

        videoAdapterRecent = new HomeVideoAdapter(getActivity(), mVideoListRecent);
        recyclerViewRecent.setAdapter(videoAdapterRecent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is replaced rather than appended to, so the row always matches the database as
        // it is on return to this screen.
        mVideoListRecent = databaseHelperRecent.getFavouriteRec();
        displayData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops onDataChange from writing to versionCheck after the view is gone;
        // each new view adds a fresh listener.
        versionRef.removeEventListener(versionListener);
    }


    /**
     * The dialog cannot be cancelled, so it stays until an ad callback dismisses it. Each call
     * overwrites pDialog with a new dialog.
     */
    private void Loading() {
        pDialog = new ProgressDialog(requireActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
    }
}
