/*
 * Plays a timed boost animation for one game and then starts it. The intent carries "app", the
 * display name, and "item", an entry whose text before the first ":" is used as the package name
 * for both the icon and CleanerHelper.launchApp. startBoostAnimation posts every step on one
 * Handler at fixed delays from 100 ms to 10300 ms. The steps grow the circle, show the status,
 * spin and pulse, shrink the circle, swap the digit images, and finally fade out, launch the game
 * and finish. Because all steps share that handler, onBackPressed can drop the rest with one call.
 * onCreate sets up the optional ad banner first, in a try block that also covers the animation
 * start.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

public class LaunchActivity extends Activity {
    RelativeLayout animLayout, statusLayout, circleLayout, digitLayout;
    private ImageView rippleImage, loadingImage, digitImage, appIcon;
    Animation pulseAnimation, rotateAnimation, fadeOutAnimation, downAnimation, growAnimation, fadeInAnimation;
    /**
     * The single handler for every delayed step, so removing its callbacks cancels the whole
     * sequence.
     */
    Handler handler = new Handler();
    private TextView appNameText;
    String appName;
    Context context;
    RelativeLayout bannerAdLayout,dummyBannerContainer;
    LinearLayout bannerContainer;
    /**
     * Views are looked up here rather than in onCreate, so this must run after setContentView.
     */
    public void startBoostAnimation() {
        Intent intent = getIntent();
        // For example, an entry "com.example.game:1" gives the package "com.example.game"; an
        // entry with no ":" is used whole.
        String pkg = intent.getStringExtra("item");
        appName = intent.getStringExtra("app");
        digitImage = findViewById(R.id.digitImg);
        digitLayout =findViewById(R.id.digitLay);
        rippleImage = findViewById(R.id.rippleImg);
        loadingImage = findViewById(R.id.loading);
        appIcon = findViewById(R.id.appicon);
        appNameText = findViewById(R.id.appname);
        animLayout = findViewById(R.id.animLay);
        circleLayout = findViewById(R.id.circleLay);
        statusLayout = findViewById(R.id.statusLay);
        setAppIcon(pkg);
        appNameText.setTypeface(BoosterApp.regularTypeface);
        appNameText.setText(appName + " " + getResources().getString(R.string.boosting));

        // load the animation
        rotateAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.rotate);
        downAnimation = AnimationUtils.loadAnimation(this, R.anim.down_from_middle);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Steps run in order of their delays, not the order written: the circle grows at 100 ms,
        // status fades in at 800, the spinner starts at 2700, the pulse at 2750, and the text
        // changes at 3000.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                growAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.grow_from_middle);
                circleLayout.startAnimation(growAnimation);
                circleLayout.setVisibility(View.VISIBLE);
            }
        }, 100);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Animation fadeAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.postoupless);
                statusLayout.setVisibility(View.VISIBLE);
                statusLayout.startAnimation(fadeAnimation);

            }
        }, 800);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                appNameText.setText(getResources().getString(R.string.speedup));
                rotateAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.rotate);
            }
        }, 3000);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.rotate);
                loadingImage.startAnimation(rotateAnimation);
            }
        }, 2700);


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.pulse);
                rippleImage.startAnimation(pulseAnimation);
            }
        }, 2750);


        // At 7000 ms clearAnimation stops the spinning and pulsing on both images, and the circle
        // slides away and is left invisible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rippleImage.clearAnimation();
                        pulseAnimation.cancel();
                        loadingImage.clearAnimation();
                        rotateAnimation.cancel();
                        downAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.down_from_middle);
                        circleLayout.startAnimation(downAnimation);
                        circleLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }, 7000);


        // At 8200 ms the text switches to the launch string and the digit layout fades in; its
        // image is then replaced at 8800, 9300 and 9800 ms.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {
                        appNameText.setText(getResources().getString(R.string.launch));
                        fadeInAnimation=AnimationUtils.loadAnimation(LaunchActivity.this,R.anim.fade_in);
                        digitLayout.startAnimation(fadeInAnimation);
                        digitLayout.setVisibility(View.VISIBLE);

                    }

                });
            }

        }, 8200);

        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {
                        digitImage.setImageDrawable(getResources().getDrawable(R.drawable.nv));

                    }

                });
            }

        }, 8800);

        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {
                        digitImage.setImageDrawable(getResources().getDrawable(R.drawable.nx));

                    }

                });
            }

        }, 9300);

        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {
                        digitImage.setImageDrawable(getResources().getDrawable(R.drawable.nz));

                    }

                });
            }

        }, 9800);

        // Last step, at 10300 ms: fades the layout out, launches the package named before the
        // first ":" and finishes this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                fadeOutAnimation = AnimationUtils.loadAnimation(LaunchActivity.this, R.anim.fade_out);
                animLayout.startAnimation(fadeOutAnimation);
                animLayout.setVisibility(View.GONE);
                CleanerHelper.launchApp(LaunchActivity.this, pkg.split(":")[0]);

                finish();
            }
        }, 10300);


    }

    /**
     * Falls back to the app's own launcher icon when no installed package has that name; a null
     * pkg throws before that catch and ends in onCreate's catch.
     */
    public void setAppIcon(String pkg) {
        PackageManager pm = getPackageManager();
        try {
            appIcon.setImageDrawable(pm.getApplicationIcon(pkg.split(":")[0]));
        } catch (PackageManager.NameNotFoundException e) {
            appIcon.setImageResource(R.mipmap.ic_launcher);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving drops the remaining steps, so the game is not launched after all.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        context =this;
        try{
            bannerAdLayout = findViewById(R.id.bannerAdLay);
            dummyBannerContainer =findViewById(R.id.dummy_banner_container);
            bannerContainer = findViewById(R.id.banner_container);
            // Same banner and interstitial preload as GameBoosterActivity, shown only when ads are
            // enabled.
            if (CleanerHelper.isAdEnabled(context)) {
                bannerAdLayout.setVisibility(View.VISIBLE);
                CleanerHelper.loadBannerAd(context,bannerContainer,dummyBannerContainer,bannerAdLayout);
                if (CleanerHelper.interstitialAd != null)
                    if (!CleanerHelper.interstitialAd.isAdLoaded()) {
                        CleanerHelper.loadInterstitialAd(context);
                    }
            } else {
                bannerAdLayout.setVisibility(View.GONE);
            }
            // Started inside the same try, so a failure during the ad set-up skips the animation
            // and the game launch.
            startBoostAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
