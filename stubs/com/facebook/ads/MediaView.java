// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    /**
     * Shows no ad media, unlike the SDK.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
