/*
 * Covers the splash screen: the start bar that appears after the splash delay and leads home, and
 * the privacy line, which opens PrivacyWebView on Wi-Fi and otherwise shows the app's custom toast
 * without starting anything.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends BoosterTestBase {

    @Test
    public void startAppearsAfterTheSplashAndOpensHome() {
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(context.getString(R.string.app_name), text(splash, R.id.textView17));
        View bottomBar = splash.findViewById(R.id.splashBottomLay);
        // The bottom bar is still hidden at 1700 ms and shown by 1800 ms, so the splash delay must
        // fall between the two.
        run(1700);
        assertFalse(bottomBar.isShown());
        run(100);
        assertTrue(bottomBar.isShown());

        click(splash, R.id.startButton);
        assertOpens(MainActivity.class, next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void policyLineOpensThePrivacyPageOnWifi() {
        connect(ConnectivityManager.TYPE_WIFI);
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.policyLay);

        // The page must load privacy_url and keep its progress bar shown until the page finishes.
        PrivacyWebView page = open(PrivacyWebView.class, next(splash));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(context.getString(R.string.privacy_url), shadowOf(webView).getLastLoadedUrl());
        assertTrue(page.findViewById(R.id.webProg).isShown());
        // Robolectric loads no page, so the test calls onPageFinished itself on the client the
        // activity installed; the bar must then be INVISIBLE, not GONE.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.webProg).getVisibility());
    }

    @Test
    public void policyLineOffWifiShowsTheNoInternetToast() {
        connect(ConnectivityManager.TYPE_MOBILE);
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.policyLay);
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast must use the app's own layout, recognised by its root id toast_layout_root.
        assertEquals(R.id.toast_layout_root, ShadowToast.getLatestToast().getView().getId());

        // With no network at all the line behaves as on mobile data: a second toast and still no
        // intent.
        connect(-1);
        click(splash, R.id.policyLay);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(next(splash));
    }
}
