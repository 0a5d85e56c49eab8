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

    public PrivacyWebView() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_web_view);
        WebView webView1 = (WebView)this.findViewById(R.id.webView);
        this.progressBar = (ProgressBar)this.findViewById(R.id.webProg);
        // Without this client, link taps could leave for an external browser. With it, every page
        // stays inside this WebView.
        webView1.setWebViewClient(new PrivacyWebView.PageClient());
        WebSettings webSettings1 = webView1.getSettings();
        webSettings1.setJavaScriptEnabled(true);
        webView1.loadUrl(this.getResources().getString(R.string.privacy_url));
    }

    private class PageClient extends WebViewClient {
        private PageClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView1, String string1) {
            // Returning true after loading the URL ourselves stops the WebView from also handling
            // the same navigation.
            webView1.loadUrl(string1);
            return true;
        }

        @Override
        public void onPageFinished(WebView view1, String string1) {
            super.onPageFinished(view1, string1);
            // INVISIBLE keeps the bar's layout space. Nothing shows it again, so later page loads
            // show no progress.
            PrivacyWebView.this.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
