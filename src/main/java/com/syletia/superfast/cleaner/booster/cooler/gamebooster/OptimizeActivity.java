/*
 * Shows a cooling result screen. onCreate picks one of ten multipliers at random and displays it
 * as the temperature figure. A Handler then runs a timed sequence in which the stars image slides
 * in and the snow image spins briefly. It also styles the text views and wires the back control,
 * and through CleanerHelper it shows and loads banner and native ads only when ads are reported
 * enabled, hiding those containers otherwise. Back press, the back control and goToMainActivity
 * all lead to MainActivity with a push-right transition, while FeedBack and RateUs hand off to
 * other apps through intents.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import java.util.Random;

public class OptimizeActivity extends Activity implements View.OnClickListener {
    /**
     * Candidate values for the displayed figure. onCreate indexes this array with
     * random.nextInt(10), so it must keep at least ten entries or the lookup goes out of bounds.
     */
    private double[] multipliers = {1.0, 1.3, 1.5, 1.6, 1.9, 2.0, 2.3, 2.5, 2.7, 3.0};

    RelativeLayout bannerAdLayout;
    RelativeLayout dummyBannerContainer;
    RelativeLayout nativeContainerLayout, nativeDummyContainer, appCardsLayout;
    /**
     * Set to this activity in onCreate. The fallback Toast in FeedBack and the intent in
     * goToMainActivity both read it, so they must not run before onCreate.
     */
    Context context;
    private String deviceModel;
    private String osVersion;
    Animation pushLeftAnimation, rotateAnimation;
    RelativeLayout backLayout;
    LinearLayout bannerContainer;
    private TextView cooledText, headerText, temperatureText, tempSign, titleText, subtitleText;
    private View includeView;

    private ImageView snowImage;
    private ImageView starsImage;
    private Random random = new Random();
    /**
     * Created along with the activity on the main thread, so the delayed runnables posted in
     * onCreate run on the UI thread and may touch views directly.
     */
    Handler handler = new Handler();

    private NativeAdLayout nativeAdContainer;

    /**
     * Builds an ACTION_SEND mail intent addressed to the email string resource. The subject
     * appends the device model and OS release, e.g. model M1 on release 12 gives a subject ending
     * in [M1-12]. If no app can take the intent, the exception is caught and a Toast asks the user
     * to install one.
     */
    public void FeedBack(View v) {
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
    }

    /**
     * Opens the app_url resource with ACTION_VIEW. Unlike FeedBack there is no catch, so an
     * exception from startActivity propagates.
     */
    public void RateUs(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url))));

    }

    /**
     * Starts MainActivity, then sets the push-right transition right after startActivity so it
     * applies to this switch. It then finishes this screen so it is not kept on the back stack;
     * any exception is only printed.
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

    @Override
    public void onBackPressed() {
        // The superclass call already finishes this activity; goToMainActivity then still starts
        // MainActivity with the push-right transition.
        super.onBackPressed();
        goToMainActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backLay) {
            goToMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        this.context = this;
        temperatureText = findViewById(R.id.tempText);
        snowImage = findViewById(R.id.snowImg);
        starsImage = findViewById(R.id.starsImg);
        // nextInt(10) yields 0 to 9, matching the ten entries. For example, index 1 gives the
        // string "1.3f", which Float.valueOf parses to 1.3, so the text shows 1.3.
        int index = random.nextInt(10);
        Float percentage = Float.valueOf((multipliers[index]) + "f");
        temperatureText.setText("" + percentage);
        // The three delays share one start time, so they fire in order at 500, 800 and 1500 ms
        // after onCreate. The 1500 ms step uses rotateAnimation, which only the 800 ms step
        // assigns, so swapping or shortening these delays would leave it null when cancelled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pushLeftAnimation = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.push_left_in);
                starsImage.startAnimation(pushLeftAnimation);
                // The image is made visible in the same step that starts its slide-in.
                starsImage.setVisibility(View.VISIBLE);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnimation = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.slow_rotate);
                snowImage.startAnimation(rotateAnimation);

            }
        }, 800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancelling and then clearing stops the spin about 700 ms after it began.
                rotateAnimation.cancel();
                snowImage.clearAnimation();
            }
        }, 1500);
        /*
         * Banner Ad
         * */
        try {
            backLayout = findViewById(R.id.backLay);
            backLayout.setOnClickListener(this);
            titleText = findViewById(R.id.textView9);
            subtitleText = findViewById(R.id.textView10);
            headerText = findViewById(R.id.textView8);
            cooledText = findViewById(R.id.cooledText);
            tempSign = findViewById(R.id.tempSign);
            titleText.setTypeface(BoosterApp.regularTypeface);
            subtitleText.setTypeface(BoosterApp.regularTypeface);
            headerText.setTypeface(BoosterApp.regularTypeface);
            cooledText.setTypeface(BoosterApp.regularTypeface);
            temperatureText.setTypeface(BoosterApp.regularTypeface);
            tempSign.setTypeface(BoosterApp.titleTypeface);

            includeView = findViewById(R.id.includeId);
            nativeContainerLayout = includeView.findViewById(R.id.nativeContainerLay);
            nativeAdContainer = includeView.findViewById(R.id.native_ad_container);
            nativeDummyContainer = includeView.findViewById(R.id.native_dummy_container);


            bannerAdLayout = findViewById(R.id.bannerAdLay);
            dummyBannerContainer = findViewById(R.id.dummy_banner_container);
            bannerContainer = findViewById(R.id.banner_container);

            // Ads appear only when CleanerHelper allows them; otherwise both ad containers are set
            // to GONE and take no layout space.
            if (CleanerHelper.isAdEnabled(context)) {
                bannerAdLayout.setVisibility(View.VISIBLE);
                CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);

                nativeContainerLayout.setVisibility(View.VISIBLE);
                CleanerHelper.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLayout);

                // Requests a new interstitial only when one exists and is not loaded yet; a null
                // interstitialAd skips loading here.
                if (CleanerHelper.interstitialAd != null && !CleanerHelper.interstitialAd.isAdLoaded()) {
                    CleanerHelper.loadInterstitialAd(context);
                }
            } else {
                bannerAdLayout.setVisibility(View.GONE);
                nativeContainerLayout.setVisibility(View.GONE);
            }


            // The app cards block inside the included layout is hidden in every case, whether ads
            // are enabled or not.
            appCardsLayout = includeView.findViewById(R.id.app_cardsLay);
            appCardsLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
/*
         * End of Banner Ad
         * */

    }
}
