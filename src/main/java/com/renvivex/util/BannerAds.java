/*
 * Shows a banner ad in a layout when the loaded settings turn banners on.
 */
package com.renvivex.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {

    /**
     * Adds a banner to the container when the banner setting from get_app_details is "true".
     */
    public static void showBannerAds(Context context, LinearLayout layout) {
        // Compared as text. Until the settings arrive, Constant holds "false", so nothing is
        // added.
        if (Constant.SAVE_ADS_BANNER_ON_OFF.equals("true")) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(Constant.SAVE_ADS_BANNER_ID);
            adView.setAdSize(AdSize.BANNER);
            layout.addView(adView);
            // The view is already in the layout when the request is made.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
