// Stand-in for the ad network SDK, which is not rebuilt here (see README): no network is asked.
package com.facebook.ads;

/** An ad that answers its listener. */
public interface Ad {
}
