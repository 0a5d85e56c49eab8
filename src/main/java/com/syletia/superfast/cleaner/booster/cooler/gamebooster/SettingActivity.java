/*
 * Runs the settings screen. onCreate shows and loads banner and native ads through CleanerHelper
 * when ads are enabled, styles the text views, and routes clicks on the back, rate, about, more
 * apps and feedback rows to onClick. onClick either acts directly (back navigation, the about
 * dialog, the feedback mail) or fills one view intent that is started once after the switch. Back
 * press and the back row both go through goToMainActivity, which starts MainActivity with the
 * push-right transition and finishes this activity.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class SettingActivity extends Activity implements View.OnClickListener {
    private RelativeLayout aboutUsLayout, backLayout, bannerAdLayout, rateUsLayout, moreAppsLayout, dummyBannerContainer;
    /**
     * Holds this activity, assigned in onCreate. The dialog, the Toast and the MainActivity intent
     * all read it.
     */
    Context context;
    private String deviceModel;
    private String osVersion;
    private RelativeLayout feedbackLayout;
    private TextView titleText, subtitleText, descriptionText, feedbackText, moreAppsText;
    SharedPreferences preferences;
    LinearLayout bannerContainer;
    private RelativeLayout nativeDummyContainer, nativeContainerLayout;
    private NativeAdLayout nativeAdContainer;


    /**
     * overridePendingTransition follows startActivity so the push-right animation applies to this
     * switch, and finish keeps the settings screen off the back stack. Exceptions are only
     * printed.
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

    /**
     * Builds a title-less Dialog from the alert_aboutus layout, applies the shared typefaces to
     * its three texts, and cancels it when the OK layout is tapped. Any failure, such as a missing
     * view in the layout, is printed and the dialog is not shown.
     */
    public void showAboutDialog() {
        try {
            final Dialog dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            // Inflated with no parent; the view is attached only by setContentView below.
            View dialogView = layoutInflater.inflate(R.layout.alert_aboutus, null);
            TextView titleText = dialogView.findViewById(R.id.textView2);
            TextView subtitleText = dialogView.findViewById(R.id.textView4);
            TextView okText = dialogView.findViewById(R.id.okText);
            titleText.setTypeface(BoosterApp.regularTypeface);
            subtitleText.setTypeface(BoosterApp.titleTypeface);
            okText.setTypeface(BoosterApp.regularTypeface);
            RelativeLayout okBtnLayout = dialogView.findViewById(R.id.dialogButton);
            okBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; goToMainActivity then still starts
        // MainActivity with the transition.
        super.onBackPressed();
        goToMainActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the more apps and rate cases set this. It stays null for the other cases, so the
        // check after the switch starts nothing extra for them.
        Intent viewIntent = null;
        switch (id) {
            case R.id.backlay:
                goToMainActivity();
                break;
            case R.id.aboutuslay:
                showAboutDialog();
                break;
            // Sends a mail intent to the email resource with a subject ending in [model-release],
            // e.g. [M1-12]. If no app can take it, the caught exception leads to a Toast instead.
            case R.id.feedbackLay:
                try {
                    this.osVersion = Build.VERSION.RELEASE;
                    this.deviceModel = Build.MODEL;
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_text) + "[" + this.deviceModel + "-" + this.osVersion + "]");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(emailIntent);
                } catch (Exception e) {
                    Toast.makeText(this.context, "Please Install app for email", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.moreappsLay:
                // Opens the developer's store page through ACTION_VIEW.
                viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_GB"));
                break;
            case R.id.RateUslay:
                viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url)));
                break;
            default:
                break;
        }
        // Started here without a catch, so if no app handles the view intent the exception
        // propagates.
        if (viewIntent != null) {
            startActivity(viewIntent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.context = this;
        nativeContainerLayout = findViewById(R.id.nativeContainerLay);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeDummyContainer = findViewById(R.id.native_dummy_container);

        bannerAdLayout = findViewById(R.id.bannerAdLay);
        dummyBannerContainer = findViewById(R.id.dummy_banner_container);
        bannerContainer = findViewById(R.id.banner_container);

        // When CleanerHelper reports ads enabled, both ad areas are shown and loaded, and the
        // interstitial is requested only if one exists and is not yet loaded. Otherwise both areas
        // are hidden.
        if (CleanerHelper.isAdEnabled(context)) {
            bannerAdLayout.setVisibility(View.VISIBLE);
            CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);
            nativeContainerLayout.setVisibility(View.VISIBLE);
            CleanerHelper.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLayout);
            if ((CleanerHelper.interstitialAd != null) && (!CleanerHelper.interstitialAd.isAdLoaded())) {
                CleanerHelper.loadInterstitialAd(context);
            }

        } else {
            bannerAdLayout.setVisibility(View.GONE);
            nativeContainerLayout.setVisibility(View.GONE);
        }

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.backLayout = this.findViewById(R.id.backlay);
        this.rateUsLayout = this.findViewById(R.id.RateUslay);
        this.aboutUsLayout = this.findViewById(R.id.aboutuslay);
        this.moreAppsLayout = this.findViewById(R.id.moreappsLay);
        this.feedbackLayout = this.findViewById(R.id.feedbackLay);
        this.titleText = this.findViewById(R.id.textView8);
        this.subtitleText = this.findViewById(R.id.textView10);
        this.descriptionText = this.findViewById(R.id.textView11);
        this.moreAppsText = this.findViewById(R.id.moreappTxt);
        this.feedbackText = this.findViewById(R.id.feedbackTxt);
        this.titleText.setTypeface(BoosterApp.regularTypeface);
        this.subtitleText.setTypeface(BoosterApp.regularTypeface);
        this.descriptionText.setTypeface(BoosterApp.regularTypeface);
        this.moreAppsText.setTypeface(BoosterApp.regularTypeface);
        this.feedbackText.setTypeface(BoosterApp.regularTypeface);
        // Listeners are attached last, after every view above is found. A missing view would throw
        // out of onCreate, since this method has no catch.
        this.backLayout.setOnClickListener(this);
        this.rateUsLayout.setOnClickListener(this);
        this.aboutUsLayout.setOnClickListener(this);
        this.moreAppsLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
    }
}
