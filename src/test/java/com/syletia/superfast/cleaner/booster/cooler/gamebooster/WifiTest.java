/*
 * Follows the Wi-Fi booster: a tap with no network only toasts, a boost counts its percentage up
 * to 100 and then opens WifiBoostCompleteActivity with one of a fixed set of gains, and leaving
 * mid-boost means no result opens.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class WifiTest extends BoosterTestBase {

    @Test
    public void boostTapWithoutANetworkSaysUnavailable() {
        connect(-1);
        WifiBoosterActivity wifi = start(WifiBoosterActivity.class);
        click(wifi, R.id.wifiBoostLay);
        assertEquals(context.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // 16000 ms is longer than the 3200 + 12300 ms after which a boost below opens its result,
        // so nothing starting means no boost began.
        run(16000);
        assertNull(next(wifi));
    }

    @Test
    public void wifiTileBoostsToAHundredThenShowsTheResult() throws Exception {
        connect(ConnectivityManager.TYPE_MOBILE);
        MainActivity home = start(MainActivity.class);
        click(home, R.id.wifiLay);
        WifiBoosterActivity wifi = open(WifiBoosterActivity.class, next(home));
        run(300);
        click(wifi, R.id.wifiBoostLay);
        run(3200);
        TextView percent = wifi.findViewById(R.id.boostingPerText);
        // The text may be empty before the first update, so its length is checked first; parseInt
        // would throw on an empty string.
        waitUntil(() -> percent.getText().length() > 0 && Integer.parseInt(percent.getText().toString()) >= 100);
        // Reaching 100 does not yet open the result; it takes the further 12300 ms below.
        assertNull(next(wifi));
        run(12300);

        WifiBoostCompleteActivity result = open(WifiBoostCompleteActivity.class, next(wifi));
        assertTrue(wifi.isFinishing());
        // The shown gain must be one of these seven values.
        assertTrue(Arrays.asList("4", "6", "8", "10", "12", "15", "20").contains(text(result, R.id.netboostedPerValue)));
        click(result, R.id.app_cardsLay);
        // The app card opens this app's own store listing, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), next(result).getDataString());
    }

    @Test
    public void leavingDuringTheBoostOpensNoResult() {
        connect(ConnectivityManager.TYPE_WIFI);
        WifiBoosterActivity wifi = start(WifiBoosterActivity.class);
        run(300);
        click(wifi, R.id.wifiBoostLay);
        run(5000);
        click(wifi, R.id.backlay);
        assertOpens(MainActivity.class, next(wifi));
        // 5000 + 11000 = 16000 ms after the tap is past the 15500 ms a completed boost takes
        // above, yet no result may open after leaving.
        run(11000);
        assertNull(next(wifi));
    }
}
