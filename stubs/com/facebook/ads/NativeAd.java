// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native ad whose texts are the stand-in's own, named after its placement. */
public class NativeAd extends NativeAdBase {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        config.answer(this);
    }

    /**
     * Fixed texts here, not the loaded ad's.
     */
    public String getAdvertiserName() {
        return "Advertiser of " + placementId;
    }

    public String getAdBodyText() {
        return "Ad body";
    }

    public String getAdSocialContext() {
        return "Social context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void unregisterView() {
    }

    /**
     * Registers no clicks or impressions, unlike the SDK.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
