// Stand-in for Google Mobile Ads: callbacks of a shown full-screen ad (never called, as no ad fills).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
