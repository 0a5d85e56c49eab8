/*
 * Robolectric tests of the ad flow. InterstitialAdsActivity is started with a numbered return
 * index, and LoadAdConfig.fill decides whether the ad library's request fills. The boost and
 * cooler screens should route through the ad screen only once CleanerHelper's interstitial has
 * loaded. The base class resets fill to false before each test, so ads fail unless a test sets it.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.facebook.ads.LoadAdConfig;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import org.junit.Test;

public class AdsTest extends BoosterTestBase {

    /**
     * The index travels in CleanerHelper.returnActivityTag, the extra the ad screen reads to
     * choose its next screen.
     */
    private InterstitialAdsActivity adScreen(int index) {
        return start(InterstitialAdsActivity.class, new Intent(context, InterstitialAdsActivity.class)
                .putExtra(CleanerHelper.returnActivityTag, index));
    }

    @Test
    public void adScreenOpensTheNumberedScreenWhenTheAdFails() {
        // fill is false here, so the load fails. Index 5 then opens OptimizeActivity at once, and
        // the second next() being null shows exactly one screen was started.
        CleanerHelper.loadInterstitialAd(context);
        InterstitialAdsActivity ad = adScreen(5);
        assertOpens(OptimizeActivity.class, next(ad));
        assertNull(next(ad));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adScreenShowsALoadedAdThenOpensTheScreenOnDismiss() {
        LoadAdConfig.fill = true;
        CleanerHelper.loadInterstitialAd(context);
        InterstitialAdsActivity ad = adScreen(7);
        // With a filled ad the progress layout is already hidden when the screen is set up.
        assertEquals(View.GONE, ad.findViewById(R.id.mainProgressLay).getVisibility());
        // Nothing has opened after 2400 ms, but ListApps (index 7) has opened by 2500 ms, so the
        // dismiss that opens it falls between the two.
        run(2400);
        assertNull(next(ad));
        run(100);
        assertOpens(ListApps.class, next(ad));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adScreenWithAnIndexOutsideTheRangeStays() {
        CleanerHelper.loadInterstitialAd(context);
        // Index 9 maps to no screen, so the ad screen neither opens anything nor finishes.
        InterstitialAdsActivity ad = adScreen(9);
        assertNull(next(ad));
        assertFalse(ad.isFinishing());
    }

    @Test
    public void loadedInterstitialLeadsBoostAndCoolerThroughTheAdScreen() throws Exception {
        LoadAdConfig.fill = true;
        CleanerHelper.loadInterstitialAd(context);
        BoostActivity boost = start(BoostActivity.class);
        // 3000 ms is BoostActivity's timer, and its intent must carry index 1.
        run(3000);
        Intent ad = next(boost);
        assertOpens(InterstitialAdsActivity.class, ad);
        assertEquals(1, ad.getIntExtra(CleanerHelper.returnActivityTag, -1));

        CoolerActivity cooler = start(CoolerActivity.class);
        // waitUntil lets CoolerActivity's background scan end, shown by the red background hiding.
        // Only then do the 7800 ms of cooling run on the looper clock.
        waitUntil(() -> cooler.findViewById(R.id.red_bg).getVisibility() == View.GONE);
        run(7800);
        ad = next(cooler);
        assertOpens(InterstitialAdsActivity.class, ad);
        assertEquals(5, ad.getIntExtra(CleanerHelper.returnActivityTag, -1));
    }

    @Test
    public void adHoldersHideWhenNoAdIsFilled() {
        MainActivity home = start(MainActivity.class);
        // fill is false, so both ad holders on the home screen stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.bannerAdLay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.nativeContainerLay).getVisibility());
    }

    @Test
    public void filledAdsShowTheBannerAndBindTheNativeAd() {
        LoadAdConfig.fill = true;
        SettingActivity settings = start(SettingActivity.class);
        assertTrue(settings.findViewById(R.id.banner_container).isShown());
        assertEquals(View.GONE, settings.findViewById(R.id.dummy_banner_container).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.native_dummy_container).getVisibility());

        View nativeAd = settings.findViewById(R.id.native_ad_container);
        // The ad library builds the native title from the placement id, so the expected text
        // includes R.string.fb_native_id.
        assertEquals("Advertiser of " + context.getString(R.string.fb_native_id), text(nativeAd, R.id.native_ad_title));
        assertEquals("Ad body", text(nativeAd, R.id.native_ad_body));
        assertEquals("Social context", text(nativeAd, R.id.native_ad_social_context));
        assertEquals("Sponsored", text(nativeAd, R.id.native_ad_sponsored_label));
        assertEquals("Install", text(nativeAd, R.id.native_ad_call_to_action));
        assertTrue(nativeAd.findViewById(R.id.native_ad_call_to_action).isShown());
    }
}
