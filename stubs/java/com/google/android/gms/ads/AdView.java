// Stand-in for Google Mobile Ads: a banner view that shows nothing and never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** An unfilled banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Google Mobile Ads fetches and shows a banner here, while this stub fetches nothing and calls
     * no listener.
     */
    public void loadAd(AdRequest request) {
    }
}
