/*
 * Shows the privacy policy page from the privacy_url resource in a WebView with JavaScript on.
 * Link navigation stays inside the view, and the progress bar is hidden once a page finishes.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyWebView extends Activity {
    private ProgressBar progressBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_web_view);
        WebView webView = this.findViewById(R.id.webView);
        this.progressBar = this.findViewById(R.id.webProg);
        webView.setWebViewClient(new PageClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(this.getResources().getString(R.string.privacy_url));
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PrivacyWebView.this.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
