/*
 * Shows channels in a RecyclerView, each row with name, image and a view count fetched from the
 * YouTube Data API, followed by one progress footer row after the last channel. Binding a row
 * starts an HTTP request whose answer fills the row's count label only if the row still shows the
 * same channel. Tapping a row opens ActivityChannelDetails with the channel's fields. Every few
 * taps, counted in the shared Constant.AD_COUNT, an AdMob or Facebook interstitial is loaded first
 * behind a blocking ProgressDialog, and the details screen opens once the ad is dismissed or
 * fails. The API key list, ad settings and the tap counter all live in static Constant fields.
 */
package com.renvivex.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.ertugrul.ActivityChannelDetails;
import com.renvivex.ertugrul.R;
import com.renvivex.item.ItemChannel;
import com.renvivex.util.Constant;
import com.renvivex.util.JsonUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixidev.gdpr.GDPRChecker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positions 0 to dataList.size()-1 are channel rows and position dataList.size() is the footer, so
 * a footer slot exists whenever dataList is non-null.
 */
public class ChannelCatListAdapter extends RecyclerView.Adapter<ChannelCatListAdapter.ItemRowHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder gives any value other than
     * VIEW_ITEM the progress layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context mContext;
    /**
     * The list actually displayed and indexed by position; setFilter swaps in a new list.
     */
    private ArrayList<ItemChannel> dataList;
    /**
     * Copy of the list as passed to the constructor; setFilter leaves it unchanged.
     */
    private ArrayList<ItemChannel> mDataList;
    /**
     * Set by Loading and dismissed by the ad callbacks; each ad attempt puts a new dialog in this
     * field.
     */
    private ProgressDialog pDialog;
    String channelUserName;

    /**
     * dataList is kept by reference, so later changes by the caller show after a notify call,
     * while mDataList is a separate copy taken now.
     */
    public ChannelCatListAdapter(Context context, ArrayList<ItemChannel> dataList, RecyclerView recyclerView, String channelUserName) {
        this.dataList = dataList;
        this.mContext = context;
        this.channelUserName = channelUserName;
        mDataList = new ArrayList<ItemChannel>();
        this.mDataList.addAll(dataList);
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holder types share the ItemRowHolder base, so onBindViewHolder can cast by view
        // type.
        ItemRowHolder itemRowHolder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_channel_cat, parent, false);
            itemRowHolder = new ContentViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            itemRowHolder = new ProgressViewHolder(v);
        }
        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder viewHolder, int position) {
        // Footer holders only get an indeterminate bar; channel holders are cast and filled.
        if (viewHolder.getItemViewType() == VIEW_ITEM) {
            final ContentViewHolder holder = (ContentViewHolder) viewHolder;
            // position is below dataList.size() here, since only the footer position has the other
            // view type.
            ItemChannel singleItem = dataList.get(position);

            holder.text.setText(singleItem.getChannelName());
            // Every row gets the same label from Constant.CHANNEL_NAMEE, not a per-channel value.
            holder.text_cat_name.setText(Constant.CHANNEL_NAMEE);
            // A recycled row drops the count of the channel it showed before; the tag names the
            // channel whose count may fill it.
            holder.text_view.setText("");
            holder.text_view.setTag(singleItem);
            // Picasso loads the image asynchronously into the row's ImageView.
            Picasso.get()
                    .load(singleItem.getChannelImage())
                    .into(holder.image);

            // A new client on each bind, so scrolling sends one request per bound row, including
            // rebinds of the same channel.
            AsyncHttpClient client = new AsyncHttpClient();
            // With no API key loaded, each bind shows a toast and skips the request, leaving the
            // label empty.
            if (Constant.arrayListKey.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.error_player_key), Toast.LENGTH_SHORT).show();
            } else {
                // COUNT_KEY indexes the shared key list and is wrapped to 0 when out of range;
                // with 2 keys, a COUNT_KEY of 2 becomes 0. This method never advances it.
                if (Constant.COUNT_KEY >= Constant.arrayListKey.size()) {
                    Constant.COUNT_KEY = 0;
                }
                // Asks the videos endpoint for the statistics part, passing the channel's
                // getChannelId value as the id.
                client.get(Constant.YOUTUBE_API_URL + "videos?key="+Constant.arrayListKey.get(Constant.COUNT_KEY).getKeyName()+"&part=statistics&id=" + singleItem.getChannelId(), new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        // called before request is started
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                        // called when response HTTP status is "200 OK"; a late answer for a row
                        // since rebound to another channel is dropped.
                        if (holder.text_view.getTag() != singleItem) {
                            return;
                        }
                        // Decoded with the platform default charset; the body must be JSON with an
                        // items array.
                        String result = new String(response);
                        try {
                            JSONObject mainJsonObject = new JSONObject(result);
                            JSONArray jsonArray = mainJsonObject.getJSONArray("items");
                            // Each item overwrites the label, so the last one wins; an empty items
                            // array leaves it blank.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonStatistics = jsonArray.getJSONObject(i);
                                String viewCount = jsonStatistics.getJSONObject("statistics").getString("viewCount");
                                // viewCount is read as a long, since popular videos pass the
                                // int range.
                                holder.text_view.setText(JsonUtils.Format(Long.parseLong(viewCount)) + " " + mContext.getResources().getString(R.string.views_text));
                            }
                        } catch (JSONException e) {
                            // A missing items, statistics or viewCount field lands here and leaves
                            // the label empty.
                            e.printStackTrace();
                        }
                    }

                    // On failure the view-count label stays empty.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    }
                });
            }


            // singleItem is captured here, so a tap opens the channel that was bound when this
            // listener was set.
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Ads run only when the saved switch is exactly "true"; any other value opens
                    // the details screen at once.
                    if (Constant.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                        // Any full-ad type other than "admob" takes the Facebook branch below.
                        if (Constant.SAVE_FULL_TYPE.equals("admob")) {
                            // AD_COUNT is shared by all rows and both networks. With
                            // SAVE_ADS_CLICK "3", taps 1 and 2 open the details directly and tap 3
                            // resets the count to 0 and loads an ad first. Integer.parseInt throws
                            // NumberFormatException if SAVE_ADS_CLICK is not a number.
                            Constant.AD_COUNT++;
                            if (Constant.AD_COUNT == Integer.parseInt(Constant.SAVE_ADS_CLICK)) {
                                Constant.AD_COUNT = 0;
                                // Blocks the screen until a load callback dismisses the dialog.
                                Loading();

                                // The consent result decides whether the request below asks for
                                // non-personalized ads.
                                GDPRChecker.Request request = GDPRChecker.getRequest();

                                AdRequest.Builder builder = new AdRequest.Builder();

                                //if GDPR is applicable and NPA is required
                                if (request == GDPRChecker.Request.NON_PERSONALIZED) {
                                    //create a bundle
                                    Bundle extras = new Bundle();
                                    extras.putString("npa", "1");

                                    //setting NPA
                                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                                }
                                // Loading is asynchronous; navigation happens only in the
                                // callbacks below, so until the load ends the tap has no other
                                // effect.
                                InterstitialAd.load(mContext, Constant.SAVE_ADS_FULL_ID, builder.build(), new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        super.onAdLoaded(interstitialAd);
                                        // The cast requires mContext to be an Activity, otherwise
                                        // it throws ClassCastException.
                                        interstitialAd.show((Activity) mContext);

                                        pDialog.dismiss();
                                        // Navigation waits for the user to close the ad, or runs
                                        // at once if the ad cannot be shown.
                                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent();

                                                // Every branch builds the same four extras; C_DESC
                                                // carries getChannelUSerId.
                                                Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                                                intent.putExtra("C_V_ID", singleItem.getChannelId());
                                                intent.putExtra("C_NAME", singleItem.getChannelName());
                                                intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                                                intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                                                mContext.startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                super.onAdFailedToShowFullScreenContent(adError);
                                                pDialog.dismiss();
                                                Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                                                intent.putExtra("C_V_ID", singleItem.getChannelId());
                                                intent.putExtra("C_NAME", singleItem.getChannelName());
                                                intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                                                intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                                                mContext.startActivity(intent);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // A failed load still opens the details, so a missing ad
                                        // never swallows the tap.
                                        super.onAdFailedToLoad(loadAdError);
                                        pDialog.dismiss();
                                        Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                                        intent.putExtra("C_V_ID", singleItem.getChannelId());
                                        intent.putExtra("C_NAME", singleItem.getChannelName());
                                        intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                                        intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                                        mContext.startActivity(intent);
                                    }
                                });
                            } else {
                                // Taps below the ad threshold open the details without a dialog.
                                Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                                intent.putExtra("C_V_ID", singleItem.getChannelId());
                                intent.putExtra("C_NAME", singleItem.getChannelName());
                                intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                                intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                                mContext.startActivity(intent);

                            }
                        }
                        else {
                            Constant.AD_COUNT++;
                            if (Constant.AD_COUNT == Integer.parseInt(Constant.SAVE_ADS_CLICK)) {
                                Constant.AD_COUNT = 0;
                                Loading();
                                // A new Facebook interstitial per ad tap, using the saved full-ad
                                // id; final so the listener can show it.
                                final com.facebook.ads.InterstitialAd mInterstitialfb = new com.facebook.ads.InterstitialAd(mContext, Constant.SAVE_ADS_FULL_ID);
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                        // Only dismissal opens the details here; the dialog was
                                        // already closed in onAdLoaded.
                                        Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                                        intent.putExtra("C_V_ID", singleItem.getChannelId());
                                        intent.putExtra("C_NAME", singleItem.getChannelName());
                                        intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                                        intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                                        // Load or show errors close the dialog and open the
                                        // details directly.
                                        pDialog.dismiss();
                                        Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                                        intent.putExtra("C_V_ID", singleItem.getChannelId());
                                        intent.putExtra("C_NAME", singleItem.getChannelName());
                                        intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                                        intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // The dialog is closed before the ad takes the screen.
                                        pDialog.dismiss();
                                        mInterstitialfb.show();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }
                                };
                                // load the ad
                                mInterstitialfb.loadAd(
                                        mInterstitialfb.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                                intent.putExtra("C_V_ID", singleItem.getChannelId());
                                intent.putExtra("C_NAME", singleItem.getChannelName());
                                intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                                intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                                mContext.startActivity(intent);

                            }
                        }
                    } else {
                        Intent intent = new Intent(mContext, ActivityChannelDetails.class);
                        intent.putExtra("C_V_ID", singleItem.getChannelId());
                        intent.putExtra("C_NAME", singleItem.getChannelName());
                        intent.putExtra("C_IMAGE", singleItem.getChannelImage());
                        intent.putExtra("C_DESC", singleItem.getChannelUSerId());
                        mContext.startActivity(intent);
                    }




                }
            });
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) viewHolder;
            // The footer bar spins with no progress value until hideFooter hides it.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 3 channels give 4 items, positions 0 to 2 rows and 3 the
        // footer. A null list gives 0, with no footer.
        return (dataList != null ? dataList.size() + 1 : 0);
    }

    /**
     * Holder for the footer row.
     */
    static class ProgressViewHolder extends ItemRowHolder {
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        /**
         * Static, so it holds the bar from the most recently created footer holder and is shared
         * by all instances; hideFooter reaches it without a holder reference.
         */
        static ProgressBar progressBar;
    }

    /**
     * Looks up the row views once, so binding does not search the view tree again.
     */
    public class ContentViewHolder extends ItemRowHolder {
        public ImageView image;
        public TextView text, text_view, text_cat_name;
        public LinearLayout lyt_parent;

        public ContentViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.text = view.findViewById(R.id.text);
            this.lyt_parent = view.findViewById(R.id.rootLayout);
            this.text_view = view.findViewById(R.id.text_view);
            this.text_cat_name = view.findViewById(R.id.text_cat_name);

        }


    }

    /**
     * Common base so onCreateViewHolder can return either holder type.
     */
    static class ItemRowHolder extends RecyclerView.ViewHolder {
        public ItemRowHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Acts through the static field on the last footer created; the footer slot itself stays
     * counted in getItemCount.
     */
    public void hideFooter() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
    }


    /**
     * True only for the slot just past the last channel.
     */
    private boolean isFooter(int position) {
        return position == dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_PROG : VIEW_ITEM;
    }


    /**
     * Copies channels into a new list, so later changes to the argument do not show, then redraws
     * every row including the footer.
     */
    public void setFilter(List<ItemChannel> channels) {
        dataList = new ArrayList<>();
        dataList.addAll(channels);
        notifyDataSetChanged();
    }

    /**
     * Creates a new dialog on each call and stores it in pDialog for the ad callbacks to dismiss;
     * setCancelable(false) keeps the Back key from closing it.
     */
    private void Loading() {
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(mContext.getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
    }


}
