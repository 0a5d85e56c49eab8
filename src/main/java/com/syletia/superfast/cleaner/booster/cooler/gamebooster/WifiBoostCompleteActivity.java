/*
 * Shows the result of a Wi-Fi boost. onCreate picks one of seven percentages at random and
 * displays it, styles the texts, and wires the back and app card controls. It also sets up banner
 * and native ads through CleanerHelper when ads are enabled. The back row and back press both lead
 * to goToMainActivity, which opens MainActivity with the push-right transition and finishes this
 * screen, while the app card opens a store listing.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import java.util.Random;

public class WifiBoostCompleteActivity extends Activity implements View.OnClickListener {
    RelativeLayout backLayout, bannerAdLayout, nativeDummyContainer, appCardsLayout, nativeContainerLayout;

    LinearLayout bannerContainer;
    Context context;
    RelativeLayout dummyBannerContainer;
    SharedPreferences preferences;
    /**
     * Values for the displayed boost figure. onCreate draws the index with random.nextInt(7), so
     * the array needs at least seven entries.
     */
    private int[] boostPercentages = {4, 6, 8, 10, 12, 15, 20};
    private TextView boostStatusText, boostSuccessText, gameDescText, gameNameText, netBoostedPerValue, rateUsText, titleText;
    private NativeAdLayout nativeAdContainer;
    private Random random = new Random();

    /**
     * startActivity comes before overridePendingTransition so the push-right animation applies,
     * and finish drops this screen from the back stack. Exceptions are only printed.
     */
    public void goToMainActivity() {
        try {
            startActivity(new Intent(context, MainActivity.class));
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; goToMainActivity still launches
        // MainActivity afterward.
        super.onBackPressed();
        goToMainActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.app_cardsLay:
                // Opens the store listing with ACTION_VIEW. There is no catch, so an exception
                // from startActivity propagates.
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syletia.superfast.cleaner.booster.cooler.gamebooster")));
                break;
            case R.id.backlay:
                goToMainActivity();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the try, so goToMainActivity and the ad calls have a context even if
        // setup below throws.
        this.context = this;
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            this.setContentView(R.layout.activity_wifiboostcomplete);
            this.backLayout = this.findViewById(R.id.backlay);
            this.appCardsLayout = this.findViewById(R.id.app_cardsLay);
            this.titleText = findViewById(R.id.title);
            this.boostStatusText = findViewById(R.id.boostStatus);
            this.boostSuccessText = findViewById(R.id.boostsuccess);
            this.gameNameText = findViewById(R.id.gameName);
            this.gameDescText = findViewById(R.id.gameDes);
            this.rateUsText = findViewById(R.id.rateus_text);
            this.netBoostedPerValue = findViewById(R.id.netboostedPerValue);
            this.netBoostedPerValue.setTypeface(BoosterApp.regularTypeface);
            this.titleText.setTypeface(BoosterApp.regularTypeface);
            this.boostStatusText.setTypeface(BoosterApp.regularTypeface);
            this.boostSuccessText.setTypeface(BoosterApp.regularTypeface);
            this.gameNameText.setTypeface(BoosterApp.regularTypeface);
            this.gameDescText.setTypeface(BoosterApp.regularTypeface);
            this.rateUsText.setTypeface(BoosterApp.regularTypeface);
            this.backLayout.setOnClickListener(this);
            this.appCardsLayout.setOnClickListener(this);
            // nextInt(7) returns 0 to 6; for example, index 5 picks 15, shown as the text "15".
            int index = random.nextInt(7);
            int percentage = boostPercentages[index];
            this.netBoostedPerValue.setText(percentage + "");
            this.bannerAdLayout = this.findViewById(R.id.bannerAdLay);
            this.dummyBannerContainer = findViewById(R.id.dummy_banner_container);
            bannerContainer = findViewById(R.id.banner_container);
            // Banner and native ads are gated by separate isAdEnabled checks. The interstitial is
            // reloaded only if an instance exists and is not yet loaded.
            if (CleanerHelper.isAdEnabled(context)) {
                bannerAdLayout.setVisibility(View.VISIBLE);
                CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);
                if ((CleanerHelper.interstitialAd != null) && (!CleanerHelper.interstitialAd.isAdLoaded())) {
                    CleanerHelper.loadInterstitialAd(context);
                }
            } else {
                bannerAdLayout.setVisibility(View.GONE);
            }
            nativeContainerLayout = this.findViewById(R.id.nativeContainerLay);

            nativeAdContainer = this.findViewById(R.id.native_ad_container);
            nativeDummyContainer = this.findViewById(R.id.native_dummy_container);
            // Same gate as the banner; when ads are disabled the native area is hidden.
            if (CleanerHelper.isAdEnabled(context)) {
                nativeContainerLayout.setVisibility(View.VISIBLE);
                CleanerHelper.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLayout);
            } else {
                nativeContainerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
