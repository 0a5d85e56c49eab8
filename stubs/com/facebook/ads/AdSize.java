// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

/** Banner heights in dp. */
public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
