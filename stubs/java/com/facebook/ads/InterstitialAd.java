// Stand-in for the Facebook Audience Network SDK: an interstitial whose load always answers "no fill" at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Always fails at once with "No fill", while the SDK loads over the network and calls back
     * later.
     */
    public void loadAd(LoadConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, new AdError(1001, "No fill"));
        }
    }

    public void show() {
    }

    public static final class LoadConfig {
        private final InterstitialAdListener listener;

        private LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class LoadConfigBuilder {
        private InterstitialAdListener listener;

        private LoadConfigBuilder() {
        }

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder withCacheFlags(CacheFlag cacheFlag) {
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
