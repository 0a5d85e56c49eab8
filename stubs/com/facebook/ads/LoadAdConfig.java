// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

/**
 * A load request and its answer. With no ad network here every load answers onError (no fill);
 * only a test's own call sets {@link #fill}, after which loads answer onAdLoaded.
 */
public class LoadAdConfig {
    public static boolean fill = false;

    AdListener listener;

    public LoadAdConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Ignores the flag, which the SDK uses to pick media to cache.
     */
    public LoadAdConfig withMediaCacheFlag(NativeAdBase.MediaCacheFlag flag) {
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    /** Answers the listener for this load. */
    void answer(Ad ad) {
        if (listener != null) {
            if (fill) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, new AdError("No fill"));
            }
        }
    }
}
