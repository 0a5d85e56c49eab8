/*
 * Shows a Wi-Fi boost screen: on opening it starts a ripple and shakes the app icon. A tap on the
 * boost button, when a network is connected, starts a fixed timeline of animations posted to the
 * UI handler. Partway through, a background thread counts a percentage label up to 100 by posting
 * updates back to the UI thread, and at the end the screen opens WifiBoostCompleteActivity and
 * finishes. Leaving through back or the back button clears the handler's pending steps and returns
 * to MainActivity, and ads are loaded through CleanerHelper when it reports them enabled.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;
import com.skyfishjy.library.RippleBackground;

public class WifiBoosterActivity extends Activity implements View.OnClickListener {
    SharedPreferences preferences;
    Context context;
    RelativeLayout headingLayout, tickLayout, backLayout, wifiBoostLayout, wifiBoostingLayout, boostStatusLayout;

    ImageView tickImage;

    RippleBackground rippleBackground;
    ImageView appIcon;
    private Animation downAnimation, fadeInAnimation, fadeOutAnimation, shakeAnimation, rotateAnimation, growAnimation;

    ImageView wifiTowerImage, rotatingImage;
    AnimationDrawable wifiTowerAnimation;
    TextView headingText, subHeadingText, percentText, networkBoostingText, statusText;
    /**
     * Created with the activity on the main thread, so every step posted to it runs on the UI
     * thread; goToMainActivity clears it to cancel the timeline.
     */
    Handler handler = new Handler();
    // Counted up on the UI thread and read by the counter thread.
    private volatile int progress = 0;
    RelativeLayout bannerAdLayout, dummyBannerContainer;
    LinearLayout bannerContainer;

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen; the pending boost steps are then cleared and
        // MainActivity is started.
        super.onBackPressed();
        goToMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);

            setContentView(R.layout.activity_wifibooster);
            headingLayout = findViewById(R.id.heading_desLay);
            boostStatusLayout = findViewById(R.id.boostStatusLay);
            backLayout = findViewById(R.id.backlay);
            wifiBoostLayout = findViewById(R.id.wifiBoostLay);
            tickLayout = findViewById(R.id.tickLay);
            tickImage = findViewById(R.id.tickImage);
            wifiBoostingLayout = findViewById(R.id.wifiBoostingLay);
            rippleBackground = findViewById(R.id.content);
            appIcon = findViewById(R.id.appIcon);
            wifiTowerImage = findViewById(R.id.wifi_tower);
            rotatingImage = findViewById(R.id.rotatingImg);
            headingText = findViewById(R.id.heading_des);
            subHeadingText = findViewById(R.id.heading_des1);
            percentText = findViewById(R.id.boostingPerText);
            networkBoostingText = findViewById(R.id.networkBoostingText);
            statusText = findViewById(R.id.textView8);

            // A null shared typeface leaves these views in the default font.
            statusText.setTypeface(BoosterApp.regularTypeface);
            headingText.setTypeface(BoosterApp.regularTypeface);
            subHeadingText.setTypeface(BoosterApp.regularTypeface);
            percentText.setTypeface(BoosterApp.regularTypeface);
            networkBoostingText.setTypeface(BoosterApp.regularTypeface);


            // Assigns shakeAnimation 300 ms after creation; startBoost cancels it once it is
            // assigned.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    rippleBackground.startRippleAnimation();
                    shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_vertical);
                    appIcon.setVisibility(View.VISIBLE);
                    appIcon.setAnimation(shakeAnimation);
                }
            }, 300);

            wifiBoostLayout.setOnClickListener(this);
            backLayout.setOnClickListener(this);

            bannerAdLayout = findViewById(R.id.bannerAdLay);
            dummyBannerContainer = findViewById(R.id.dummy_banner_container);
            bannerContainer = findViewById(R.id.banner_container);

            // Ads show only when CleanerHelper enables them; an interstitial is reloaded only if
            // one already exists and has not finished loading, so none is created here.
            if (CleanerHelper.isAdEnabled(context)) {
                bannerAdLayout.setVisibility(View.VISIBLE);
                CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);
                if (CleanerHelper.interstitialAd != null) {
                    if (!CleanerHelper.interstitialAd.isAdLoaded()) {
                        CleanerHelper.loadInterstitialAd(context);
                    }
                }
            } else {
                bannerAdLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back and boost layouts register this listener, so no other id reaches this
        // switch.
        switch (v.getId()) {
            case R.id.backlay:
                goToMainActivity();
                break;

            case R.id.wifiBoostLay:
                try {
                    // Boosting needs some connected network, not necessarily Wi-Fi; without one, a
                    // long toast is shown and nothing starts.
                    if (!isNetworkConnected(context)) {
                        Toast.makeText(context, getResources().getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                    } else {
                        startBoost();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Schedules the whole timeline at once, measured from the tap: at 0 ms the boost button and
     * heading go away, at 1000 ms the boosting layout appears, and at 3100 ms the tower, spinner,
     * status panel and counter start. At 13000 ms these stop and hide, the tick grows at 13500 ms
     * and shakes at 14500 ms, and the completion screen opens at 15500 ms.
     */
    public void startBoost() {
        // When called from the click handler this runs at once, because runOnUiThread runs its
        // task immediately on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    rippleBackground.stopRippleAnimation();
                    // A tap within 300 ms of opening comes before the shake was loaded.
                    if (shakeAnimation != null)
                        shakeAnimation.cancel();
                    appIcon.clearAnimation();
                    downAnimation = AnimationUtils.loadAnimation(WifiBoosterActivity.this, R.anim.down_from_middle);
                    wifiBoostLayout.startAnimation(downAnimation);
                    wifiBoostLayout.setVisibility(View.GONE);
                    fadeOutAnimation = AnimationUtils.loadAnimation(WifiBoosterActivity.this, R.anim.fade_out);
                    headingLayout.startAnimation(fadeOutAnimation);
                    headingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                fadeInAnimation = AnimationUtils.loadAnimation(WifiBoosterActivity.this, R.anim.fade_in);
                wifiBoostingLayout.startAnimation(fadeInAnimation);
                wifiBoostingLayout.setVisibility(View.VISIBLE);

                // This step is nested, so its 2100 ms delay starts when the outer step runs, 3100
                // ms after the tap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The tower image's background must be an AnimationDrawable; otherwise
                            // the cast throws and the catch skips the rest of this step, including
                            // the counter.
                            wifiTowerAnimation = (AnimationDrawable) wifiTowerImage.getBackground();
                            wifiTowerAnimation.start();
                            rotateAnimation = AnimationUtils.loadAnimation(WifiBoosterActivity.this, R.anim.rotate);
                            rotatingImage.startAnimation(rotateAnimation);
                            fadeInAnimation = AnimationUtils.loadAnimation(WifiBoosterActivity.this, R.anim.fade_in);
                            boostStatusLayout.startAnimation(fadeInAnimation);
                            boostStatusLayout.setVisibility(View.VISIBLE);
                            // The counter sleeps between updates, so it runs on its own thread to
                            // keep the UI thread free.
                            new Thread(progressRunnable).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 2100);

            }
        }, 1000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // Depends on the 3100 ms step having assigned rotateAnimation and
                    // wifiTowerAnimation; a null one throws into the catch, which skips the tick
                    // and the move to the completion screen.
                    rotateAnimation.cancel();
                    rotatingImage.clearAnimation();
                    wifiTowerAnimation.stop();

                    fadeOutAnimation = AnimationUtils.loadAnimation(WifiBoosterActivity.this, R.anim.fade_out);
                    wifiBoostingLayout.startAnimation(fadeOutAnimation);
                    wifiBoostingLayout.setVisibility(View.GONE);

                    // The three follow-up steps are posted together, so their 500, 1500 and 2500
                    // ms delays all count from this 13000 ms step.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //grow
                            growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                            tickLayout.clearAnimation();
                            tickLayout.setAnimation(growAnimation);
                            tickLayout.startAnimation(growAnimation);
                            tickLayout.setVisibility(View.VISIBLE);
                        }
                    }, 500);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //shake
                            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_vertical);
                            tickImage.clearAnimation();
                            tickImage.setAnimation(shakeAnimation);
                            tickImage.startAnimation(shakeAnimation);
                        }
                    }, 1500);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //go to next
                            startActivity(new Intent(context, WifiBoostCompleteActivity.class));
                            overridePendingTransition(R.anim.push_left_in,
                                    R.anim.push_left_out);
                            // Finishing removes this screen, so back from the completion screen
                            // does not return to it.
                            finish();
                        }
                    }, 2500);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 13000);
    }

    // Counts the shown boost percentage up to 100, pausing longer or shorter depending on the range
    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run of the counter starts again at zero.
            progress = 0;

            while (progress <= 100) {
                try {
                    // Each pass posts one label update; the text shown is the value of progress
                    // when the posted task runs, not when it was posted.
                    runOnUiThread(new Runnable() {

                        public void run() {
                            percentText.setText(progress + "");
                            progress++;

                        }
                    });

                    if (progress >= 100) {
                        break;
                    }

                    // Pause lengths: 100 ms below 40 and 150 ms from 41 to 69 make the slow
                    // stretches, and 10 ms from 71 to 89 makes a fast one. Exactly 40, exactly 70,
                    // and 90 or more all fall to the last branch and wait 20 ms.
                    if (progress < 40) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    } else if ((progress > 40) && (progress < 70)) {
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    } else if ((progress > 70) && (progress < 90)) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    public void goToMainActivity() {
        try {
            // Leaving drops the boost's remaining steps, so the result screen does not open later.
            handler.removeCallbacksAndMessages(null);
            // Moves to MainActivity with a right-push transition and finishes this screen so it
            // leaves the back stack.
            startActivity(new Intent(context, MainActivity.class));
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any network reported by the system is in the CONNECTED state; a
     * missing service, a null array or an exception all give false.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        try {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++)
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
