/*
 * Shows the shared CleanerHelper interstitial while a progress layout covers the screen, then
 * opens the screen chosen by an integer extra stored under CleanerHelper.returnActivityTag.
 * openTargetActivity maps index 0 to 8 to an activity, starts it and finishes this one. It is
 * reached when the ad is dismissed, when loading fails, when the ad is not loaded yet, or when the
 * set-up throws. An already loaded ad is shown 2.5 seconds later through a posted runnable, which
 * onDestroy cancels before destroying the shared ad.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class InterstitialAdsActivity extends Activity {
    Handler handler = new Handler();

    private RelativeLayout progressLayout;
    /**
     * Which screen opens next; it stays 0, meaning BoostActivity, when the intent has no extras,
     * and any value outside 0 to 8 makes openTargetActivity return without leaving.
     */
    private int targetIndex;

    public void openTargetActivity() {
        Intent intent;

        // A failed load can report twice (its error and the "not loaded" branch); the target
        // opens once.
        if (isFinishing()) {
            return;
        }

        // For example, an index of 2 opens GameBoosterActivity and 6 goes back to MainActivity.
        if(targetIndex == 0){
            intent = new Intent(InterstitialAdsActivity.this, BoostActivity.class);
        }else if(targetIndex == 1){
            intent = new Intent(InterstitialAdsActivity.this, CleanerActivity.class);
        }else if(targetIndex == 2){
            intent = new Intent(InterstitialAdsActivity.this, GameBoosterActivity.class);
        }else if(targetIndex == 3){
            intent = new Intent(InterstitialAdsActivity.this, SettingActivity.class);
        }else if(targetIndex == 4){
            intent = new Intent(InterstitialAdsActivity.this, LaunchActivity.class);
        }else if(targetIndex == 5){
            intent = new Intent(InterstitialAdsActivity.this, OptimizeActivity.class);
        }else if(targetIndex == 6){
            intent = new Intent(InterstitialAdsActivity.this, MainActivity.class);
        }else if(targetIndex == 7){
            intent = new Intent(InterstitialAdsActivity.this, ListApps.class);
        }else if(targetIndex == 8){
            intent = new Intent(InterstitialAdsActivity.this, CoolerActivity.class);
        }else{
            return;
        }

        // Finishing removes this ad screen from the back stack and makes isFinishing true, so a
        // later callback returns early.
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ads);
        progressLayout = findViewById(R.id.mainProgressLay);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Bundle.getInt gives 0 when the key is missing, which opens BoostActivity.
            targetIndex = bundle.getInt(CleanerHelper.returnActivityTag);
        }

        try {
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "Interstitial ad displayed.");
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("TAG", "Interstitial ad dismissed.");
                    openTargetActivity();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    openTargetActivity();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("TAG", "Interstitial ad impression logged!");
                }
            };

            // The listener is attached through the load config, so its callbacks report on this
            // load of the shared CleanerHelper.interstitialAd.
            CleanerHelper.interstitialAd.loadAd(
                    CleanerHelper.interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

            // A loaded ad is shown after 2500 ms through the handler; otherwise the target opens
            // at once, and a later error or dismissal callback stops at the isFinishing check.
            if (CleanerHelper.interstitialAd.isAdLoaded() && (CleanerHelper.interstitialAd != null)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CleanerHelper.interstitialAd.show();
                    }
                }, 2500);
            } else {
                openTargetActivity();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            openTargetActivity();
        } catch (Exception e) {
            e.printStackTrace();
            openTargetActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // A show still pending would meet the ad destroyed below.
        handler.removeCallbacksAndMessages(null);
        try {
            // The ad lives in a static field that GameBoosterActivity and LaunchActivity also
            // read, so destroying it here acts on the same object they check before loading
            // another.
            if (CleanerHelper.interstitialAd != null) {
                CleanerHelper.interstitialAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
