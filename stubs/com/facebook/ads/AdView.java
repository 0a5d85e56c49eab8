// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a plain grey strip of the banner's height. */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /**
     * Answers synchronously here; the SDK calls back after a network load.
     */
    public void loadAd(LoadAdConfig config) {
        config.answer(this);
    }
}
