/*
 * Shows the result screen after a memory clean: onCreate binds views, shows or hides the banner
 * and native ad areas depending on CleanerHelper.isAdEnabled, calls
 * CleanerHelper.killBackgroundApps and sets MainActivity.ramCleaned. It then posts three delayed
 * steps on one Handler, at 500, 800 and 1500 ms, that reveal the tick, the boost and size texts,
 * and the included cards. The view fields are filled in onCreate and read later by those steps.
 * Back, Done, the back key and the back layout all leave through returnToMain.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class CleanerActivity extends Activity implements View.OnClickListener {
    Context context;
    private Animation fadeInAnimation;
    private Animation slideUpAnimation;
    private Animation scaleUpAnimation;
    private LinearLayout contentLayout;
    private TextView boostText;
    private TextView sizeText;
    private TextView boostedText;
    private TextView appTitle;
    private TextView appName;
    private TextView appDescription;
    private TextView rateUsText;

    RelativeLayout tickLayout;
    RelativeLayout bannerAdLayout;
    RelativeLayout nativeContainerLayout;
    RelativeLayout nativeDummyContainer;
    RelativeLayout dummyBannerContainer;
    RelativeLayout appCardsLayout;
    RelativeLayout backLayout;

    private View includeView;


    LinearLayout bannerContainer;
    private NativeAdLayout nativeAdContainer;

    /**
     * Created during construction on the main thread, so the delayed runnables run on the UI
     * thread and can touch views.
     */
    Handler handler = new Handler();

    /**
     * The public method taking a View matches the signature an android:onClick attribute requires;
     * Done below has the same shape.
     */
    public void Back(View view) {
        returnToMain();
    }

    public void Done(View view) {
        returnToMain();
    }

    /**
     * Opens MainActivity with a slide transition and then finishes this screen, so going back from
     * MainActivity does not land here again.
     */
    public void returnToMain() {
        try {
            Intent i = new Intent(context, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; returnToMain still starts MainActivity
        // afterwards.
        super.onBackPressed();
        returnToMain();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLay:
                returnToMain();

                break;

            case R.id.app_cardsLay:
                // Opens the URL held in the app_url string with ACTION_VIEW, so whichever
                // installed app handles that URL receives it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.app_url))));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_cleaner);

        // If any lookup here throws, the fields after it stay null; later code that uses them
        // throws, and its own try block catches that and prints the stack trace.
        try {
            boostedText = findViewById(R.id.boostedText);
            boostText = findViewById(R.id.boost);
            sizeText = findViewById(R.id.size);

            tickLayout = findViewById(R.id.tickLay);

            backLayout = findViewById(R.id.backLay);

            backLayout.setOnClickListener(this);

            includeView = findViewById(R.id.includeId);
            // The included cards are the content that slides up in the 1500 ms step.
            contentLayout = (LinearLayout) includeView;
            nativeContainerLayout = includeView.findViewById(R.id.nativeContainerLay);

            nativeAdContainer = includeView.findViewById(R.id.native_ad_container);

            nativeDummyContainer = includeView.findViewById(R.id.native_dummy_container);

            bannerAdLayout = findViewById(R.id.bannerAdLay);

            dummyBannerContainer = findViewById(R.id.dummy_banner_container); // Find the dummy container

            bannerContainer = findViewById(R.id.banner_container);


            // With ads off, both ad areas are set to GONE so they take no layout space.
            if (CleanerHelper.isAdEnabled(context)) {
                bannerAdLayout.setVisibility(View.VISIBLE);
                // Load Banner Ad
                CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);


                nativeContainerLayout.setVisibility(View.VISIBLE);
                // Load Native Ad
                CleanerHelper.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLayout);

                // The interstitial is loaded only when an instance already exists and has not
                // loaded; when interstitialAd is null, nothing is requested here.
                if (CleanerHelper.interstitialAd != null && !CleanerHelper.interstitialAd.isAdLoaded()) {
                    CleanerHelper.loadInterstitialAd(context); // Load ad if not loaded
                }
            } else {
                bannerAdLayout.setVisibility(View.GONE);
                nativeContainerLayout.setVisibility(View.GONE);
            }

            appCardsLayout = includeView.findViewById(R.id.app_cardsLay);

            appCardsLayout.setOnClickListener(this);

            appName = includeView.findViewById(R.id.appName);
            appDescription = includeView.findViewById(R.id.appDes);
            rateUsText = includeView.findViewById(R.id.rateus_text);

            appDescription.setTypeface(BoosterApp.regularTypeface);
            appName.setTypeface(BoosterApp.regularTypeface);
            rateUsText.setTypeface(BoosterApp.regularTypeface);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            appTitle = findViewById(R.id.appTitle);
            appTitle.setTypeface(BoosterApp.regularTypeface);
            boostText.setTypeface(BoosterApp.regularTypeface);
            sizeText.setTypeface(BoosterApp.regularTypeface);
            boostedText.setTypeface(BoosterApp.regularTypeface);

            // These animations must be loaded before the delayed steps run, because the steps
            // start them.
            scaleUpAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
            slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.bottomtopslow);
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

            CleanerHelper.killBackgroundApps(this);

            // Sets a static flag in MainActivity, shared with it, that marks that a clean has run.
            MainActivity.ramCleaned = true;

        } catch (Exception e) {
            e.printStackTrace();

        }


        // Step one at 500 ms shows the tick with the scale animation and fills sizeText, which
        // stays hidden until the 800 ms step.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    tickLayout.setVisibility(View.VISIBLE);
                    tickLayout.startAnimation(scaleUpAnimation);

                    double availableMemory = CleanerHelper.getFreeMemoryMb(context);
                    // Negative readings are clamped, so a reading of -12.5 is shown as 0.0.
                    if (availableMemory < 0)
                        availableMemory = 0;

                    // Double.toString gives the raw value with its decimal part, so 512.0 is
                    // written as the ram string, a space, then 512.0MB.
                    sizeText.setText(getString(R.string.ram) + " " + Double.toString(availableMemory) + "MB");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 500);

        // Step two at 800 ms fades in the label and the size, reusing one Animation object for
        // both views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    boostText.setVisibility(View.VISIBLE);
                    boostText.startAnimation(fadeInAnimation);
                    sizeText.setVisibility(View.VISIBLE);
                    sizeText.startAnimation(fadeInAnimation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 800);

        // Step three at 1500 ms runs last: the slide animation is attached and started before the
        // view is made visible, so the content enters from below rather than appearing at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    contentLayout.setAnimation(slideUpAnimation);
                    contentLayout.startAnimation(slideUpAnimation);
                    contentLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1500);


    }
}
