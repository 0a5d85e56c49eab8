/*
 * Runs the launch screen. onCreate sets up an optional banner and interstitial via CleanerHelper
 * and styles the texts; after a delay it reveals the bottom area and pulses the start button.
 * Tapping the policy row opens PrivacyWebView only on a connected Wi-Fi network and otherwise
 * shows a custom toast. Tapping start opens MainActivity and finishes the splash, so back does not
 * return to it.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class SplashActivity extends Activity implements View.OnClickListener {
    Context context;
    Animation heartbeatAnimation;
    Handler handler = new Handler();
    RelativeLayout bannerAdLayout, dummyBannerContainer;
    LinearLayout bannerContainer, splashBottomLayout, policyLayout;
    Button startButton;
    private TextView agreeTextView, policyTextView, titleText, subtitleText;

    /**
     * True only when an active network exists, is of Wi-Fi type and is connected; mobile data or
     * no network gives false. It reads context, which is set in onCreate.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected();
    }

    /**
     * Inflates the internet_toast_layut view into a custom Toast, shown briefly at the bottom and
     * offset 150 pixels up from the edge.
     */
    private void showInternetToast() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View toastView = layoutInflater.inflate(R.layout.internet_toast_layut, findViewById(R.id.toast_layout_root));
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.policyLay:
                if (isWifiConnected()) {
                    // Opens the policy without finishing, so back returns to this screen.
                    startActivity(new Intent(this, PrivacyWebView.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    showInternetToast();
                }
                break;
            case R.id.startButton:
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Finishing removes the splash from the back stack.
                this.finish();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.activity_splash);
            this.context = this;
            this.splashBottomLayout = this.findViewById(R.id.splashBottomLay);
            this.policyLayout = this.findViewById(R.id.policyLay);
            this.policyTextView = this.findViewById(R.id.policyText);
            this.agreeTextView = this.findViewById(R.id.agreeText);
            this.startButton = this.findViewById(R.id.startButton);
            this.bannerAdLayout = findViewById(R.id.bannerAdLay);

            this.dummyBannerContainer = findViewById(R.id.dummy_banner_container);
            this.bannerContainer = findViewById(R.id.banner_container);
            if (CleanerHelper.isAdEnabled(context)) {
                bannerAdLayout.setVisibility(View.VISIBLE);
                CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);
                // Here the interstitial is requested whenever ads are enabled, with no check on an
                // existing instance.
                CleanerHelper.loadInterstitialAd(context);
            } else {
                bannerAdLayout.setVisibility(View.GONE);
            }

            this.titleText = this.findViewById(R.id.textView17);
            this.subtitleText = this.findViewById(R.id.textView18);
            subtitleText.setTypeface(BoosterApp.boldTypeface);
            titleText.setTypeface(BoosterApp.regularTypeface);
            this.policyTextView.setTypeface(BoosterApp.regularTypeface);
            this.agreeTextView.setTypeface(BoosterApp.regularTypeface);
            this.policyLayout.setOnClickListener(this);
            this.startButton.setOnClickListener(this);
            // After 1800 ms the bottom area appears, and 50 ms later the start button pulses. A
            // repeat count of 10 means 11 plays of 150 ms each, about 1650 ms, so the pulse ends
            // near 3500 ms after onCreate.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    splashBottomLayout.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            heartbeatAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.heartbeat);
                            heartbeatAnimation.setRepeatCount(10);
                            heartbeatAnimation.setDuration(150);
                            startButton.startAnimation(heartbeatAnimation);
                        }
                    }, 50L);
                }
            }, 1800L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
