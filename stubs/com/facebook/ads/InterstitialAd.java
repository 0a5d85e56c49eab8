// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; show() reports it displayed and then dismissed. */
public class InterstitialAd implements Ad {
    private LoadAdConfig config = new LoadAdConfig();
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd() {
        loadAd(config);
    }

    public void loadAd(LoadAdConfig config) {
        this.config = config;
        loaded = LoadAdConfig.fill;
        config.answer(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Calls displayed then dismissed at once; the SDK shows a screen and dismisses when the user
     * closes it.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (config.listener instanceof InterstitialAdListener) {
            ((InterstitialAdListener) config.listener).onInterstitialDisplayed(this);
            ((InterstitialAdListener) config.listener).onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
