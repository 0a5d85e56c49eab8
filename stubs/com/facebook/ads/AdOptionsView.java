// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * Ignores ad and layout and draws nothing, unlike the SDK's AdChoices control.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        super(context);
    }
}
