/*
 * Runs a timed "cooling" screen in two phases. In the first phase, AppLoaderTask walks the
 * installed app lists on a background thread and shows each app on screen at 800 ms intervals. Its
 * onPostExecute then schedules the second phase on the shared handler. That phase swaps the red
 * "hot" visuals for blue "cool" ones, spins a fan and starts a loop thread that repeatedly pulses
 * seven images. Finally it opens either an interstitial screen or OptimizeActivity. The handler
 * and the stopRequested and remaining fields are shared across the main thread and the loop
 * thread, and returnToMain cancels everything still pending.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.model.AppItem;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

/**
 * Acts as its own click listener, but onCreate registers it only on the back layout.
 */
public class CoolerActivity extends Activity implements View.OnClickListener {

    Context activityContext;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * The seven coolerImage views are pulsed by the show runnables. Each is paired with the
     * scaleAnim field of the same suffix.
     */
    ImageView fanImage, hotThermometer, coolerThermometer, redBackground, blueBackground, coolerImage, coolerImage1,
            coolerImage2, coolerImage3, coolerImage4, coolerImage5, coolerImage6;
    ImageView appIcon;
    TextView scanningText, scanningDescText, coolingText, titleText, processTitle;
    Animation fadeInAnim, scaleAnim, scaleAnim1, scaleAnim2, scaleAnim3, scaleAnim4, scaleAnim5, scaleAnim6;
    /**
     * Created with the activity on the main thread, so every runnable posted here runs on the main
     * thread. Because every timed step shares this one handler, removeCallbacksAndMessages(null)
     * in returnToMain cancels all of them at once.
     */
    Handler handler = new Handler();
    private RelativeLayout scanningTextLayout, bannerAdLayout, scanAppLayout, backLayout, dummyBannerLayout;
    /**
     * Loop counter kept as a field. Only the progress loop thread writes it.
     */
    private int progress = 0;
    /**
     * Set by the image runnables, the threshold checks or leaving the screen. It only ends the
     * progress loop and is never reset.
     */
    boolean stopRequested = false;
    /**
     * Written by the loop thread just before each UI post and read by that posted runnable to
     * decide how many images to pulse. Across the loop it takes the values 30, 23, 16, 9 and 2.
     */
    private int remaining = 0;
    LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooler);
        activityContext = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the activity's life. The 2500 ms step uses it to store the
        // cooling time.
        preferencesEditor = preferences.edit();
        coolerImage = findViewById(R.id.coolerImg);
        coolerImage1 = findViewById(R.id.coolerImg1);
        coolerImage2 = findViewById(R.id.coolerImg2);
        coolerImage3 = findViewById(R.id.coolerImg3);
        coolerImage4 = findViewById(R.id.coolerImg4);
        coolerImage5 = findViewById(R.id.coolerImg5);
        coolerImage6 = findViewById(R.id.coolerImg6);

        scaleAnim = AnimationUtils.loadAnimation(activityContext, R.anim.rotate_scale_anim);
        scaleAnim1 = AnimationUtils.loadAnimation(activityContext, R.anim.rotate_scale_anim1);
        scaleAnim2 = AnimationUtils.loadAnimation(activityContext, R.anim.rotate_scale_anim2);
        scaleAnim3 = AnimationUtils.loadAnimation(activityContext, R.anim.rotate_scale_anim3);
        scaleAnim4 = AnimationUtils.loadAnimation(activityContext, R.anim.rotate_scale_anim4);
        scaleAnim5 = AnimationUtils.loadAnimation(activityContext, R.anim.rotate_scale_anim5);
        scaleAnim6 = AnimationUtils.loadAnimation(activityContext, R.anim.rotate_scale_anim6);

        appIcon = findViewById(R.id.appIcon);
        processTitle = findViewById(R.id.processTitle);
        fanImage = findViewById(R.id.fanImg);
        hotThermometer = findViewById(R.id.hot_therma);
        coolerThermometer = findViewById(R.id.cooler_therma);
        redBackground = findViewById(R.id.red_bg);
        blueBackground = findViewById(R.id.blue_bg);
        scanningTextLayout = findViewById(R.id.ScanningTxtLay);
        scanAppLayout = findViewById(R.id.scanAppLay);
        backLayout = findViewById(R.id.backlay);
        scanningText = findViewById(R.id.ScanningTxt);
        coolingText = findViewById(R.id.coolingTxt);
        scanningDescText = findViewById(R.id.ScanningDesTxt);

        titleText = findViewById(R.id.textView8);
        titleText.setTypeface(BoosterApp.regularTypeface);
        scanningText.setTypeface(BoosterApp.regularTypeface);
        coolingText.setTypeface(BoosterApp.regularTypeface);
        scanningDescText.setTypeface(BoosterApp.regularTypeface);

        fadeInAnim = AnimationUtils.loadAnimation(activityContext, R.anim.fade_in);

        // All delays in onCreate count from the same moment and are not chained. The order is 300
        // ms red rotation, 500 ms title slide, 2500 ms CPU text, then 3500 ms app row.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Animation slideUpLoadingAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.postoup);
                scanningText.setVisibility(View.VISIBLE);
                scanningText.startAnimation(slideUpLoadingAnimation);
            }
        }, 500);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                scanningText.setText(getResources().getString(R.string.Scanning_cpu));
                // Reloaded before use, so this run gets its own fade-in instance rather than the
                // one loaded earlier in onCreate.
                fadeInAnim = AnimationUtils.loadAnimation(activityContext, R.anim.fade_in);
                scanningDescText.setVisibility(View.VISIBLE);
                scanningDescText.startAnimation(fadeInAnim);
                long timeInMillis = System.currentTimeMillis();
                // Stores the wall-clock time of this run under "coolTime". commit writes
                // synchronously; its boolean result is not checked.
                preferencesEditor.putLong("coolTime", timeInMillis);
                preferencesEditor.commit();
            }
        }, 2500);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                scanAppLayout.setVisibility(View.VISIBLE);
            }
        }, 3500);
        backLayout.setOnClickListener(this);

        bannerAdLayout = findViewById(R.id.bannerAdLay);
        dummyBannerLayout = findViewById(R.id.dummy_banner_container);
        bannerContainer = findViewById(R.id.banner_container);
        // With ads off the banner area is hidden. The interstitial is not touched, so the final
        // step's check on it decides the next screen either way.
        if (CleanerHelper.isAdEnabled(activityContext)) {
            bannerAdLayout.setVisibility(View.VISIBLE);
            CleanerHelper.loadBannerAd(activityContext, bannerContainer, dummyBannerLayout, bannerAdLayout);
            // An interstitial is requested only when the helper already holds an instance that has
            // not loaded. A null instance is left alone, which makes the 7800 ms step go straight
            // to OptimizeActivity.
            if (CleanerHelper.interstitialAd != null && !CleanerHelper.interstitialAd.isAdLoaded()) {
                CleanerHelper.loadInterstitialAd(activityContext);
            }
        } else {
            bannerAdLayout.setVisibility(View.GONE);
        }

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The handler already runs this on the main thread, so runOnUiThread executes the
                // body immediately rather than posting it again.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Animation scanRotateAnimation = AnimationUtils.loadAnimation(activityContext,
                                R.anim.slow_rotate);
                        redBackground.startAnimation(scanRotateAnimation);
                    }
                });
            }
        }, 300);
        // Started last, after every view is bound, because its progress and completion callbacks
        // touch processTitle, appIcon and the background views.
        new AppLoaderTask().execute();
    }

/**
 * Takes no real input and returns null. Its only outputs are the AppItem values it publishes for
 * display and the onPostExecute hand-off to the cooling phase.
 */
public class AppLoaderTask extends AsyncTask<String, AppItem, String> {

    /**
     * How many entries of the helper's lists are shown; set once at the start of doInBackground.
     */
    private int appCount = 0;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    //method called on Background
    @Override
    protected String doInBackground(String... params) {
        try {
            // Long lists are halved and short ones shown in full. For example, 20 names gives 10
            // items, 14 gives 14, 15 gives 7 and an empty list gives 0, which skips straight to
            // the final pause.
            appCount = (CleanerHelper.installedAppNames.size() > 14) ? (CleanerHelper.installedAppNames.size() / 2) : CleanerHelper.installedAppNames.size();
            //Load AppItem from application
            for (int s = 0; s < appCount; s++) {
                AppItem app = new AppItem();
                app.setLabel(CleanerHelper.installedAppNames.get(s));
                // An app without an icon gets the launcher icon, so the row never shows an empty
                // icon for a named app.
                app.setIcon((CleanerHelper.appIcons.get(s) == null) ? getResources().getDrawable(R.mipmap.ic_launcher) : CleanerHelper.appIcons.get(s));
                try {
                    // Sleeping before each publish paces the display at one app per 800 ms. For 10
                    // items the scan lasts about 8000 ms plus the 1500 ms pause below, 9.5 s in
                    // total. If a sleep throws, that item's publish is skipped and the loop moves
                    // on.
                    Thread.sleep(800);
                    publishProgress(app);
                } catch (Exception e) {
                    Log.i("makemachine", e.getMessage());
                }
            }
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("HomeScreen", "LongOperation doInBackground Exception: " + e.getMessage());
        }
        return null;
    }

    //Update process on each iteration.
    @Override
    protected void onProgressUpdate(AppItem... item) {
        super.onProgressUpdate(item);
        try {
            // publishProgress is called with one item each time, so only the first element is
            // read.
            AppItem app = item[0];
            processTitle.setText("" + app.getLabel());
            appIcon.setBackgroundDrawable(app.getIcon());
            // The label and icon are cleared 1000 ms after each item is published, unless the next
            // item, 800 ms later, has replaced them by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Compares drawable references, not contents. Two apps sharing the fallback
                    // launcher drawable could therefore clear each other's display.
                    if (appIcon.getBackground() == app.getIcon()) {
                        processTitle.setText("");
                        appIcon.setBackgroundDrawable(null);
                    }
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //after executing the code in the thread
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A screen left during the scan does not go on to cool.
        if (isFinishing()) {
            return;
        }
        try {
            //color red
            redBackground.clearAnimation();
            Animation imageOutAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.fade_out);
            redBackground.startAnimation(imageOutAnimation);
            redBackground.setVisibility(View.GONE);

            imageOutAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.fade_out);
            hotThermometer.startAnimation(imageOutAnimation);
            hotThermometer.setVisibility(View.GONE);
            // The delays below all count from this onPostExecute call: 500 ms blue fade-in, 1000
            // ms rotate and shake, 3500 ms fan grows, 4300 ms loop starts, 7800 ms leave. Changing
            // one timing does not shift the others.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Animation scaleOutAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.fade_in);
                            blueBackground.startAnimation(scaleOutAnimation);
                            blueBackground.setVisibility(View.VISIBLE);
                            scaleOutAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.fade_in);
                            coolerThermometer.startAnimation(scaleOutAnimation);
                            coolerThermometer.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 500);

            // At 1000 ms the scan row and scanning text give way to the cooling text while the
            // blue background rotates and the thermometer shakes.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Animation scanRotateAnimation = AnimationUtils.loadAnimation(activityContext,
                                    R.anim.slow_rotate);
                            blueBackground.startAnimation(scanRotateAnimation);
                            scanRotateAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.shake_horizantal);
                            coolerThermometer.startAnimation(scanRotateAnimation);
                            coolingText.setVisibility(View.VISIBLE);
                            scanningTextLayout.setVisibility(View.GONE);
                            scanAppLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }, 1000);

            // At 3500 ms the shaking thermometer is replaced by the fan, which grows in from the
            // middle before it starts spinning.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            blueBackground.clearAnimation();
                            coolerThermometer.clearAnimation();
                            coolerThermometer.setVisibility(View.GONE);
                            Animation growAnimation = AnimationUtils.loadAnimation(CoolerActivity.this, R.anim.grow_from_middle);
                            fanImage.startAnimation(growAnimation);
                            fanImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 3500);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Runs on its own thread because the loop sleeps 1500 ms between
                            // passes; it posts its view work back through runOnUiThread. Starting
                            // at 4300 ms, its passes fall near 4.3 s, 5.8 s, 7.3 s, 8.8 s and 10.3
                            // s after this call.
                            new Thread(progressLoopRunnable).start();
                            fanImage.clearAnimation();
                            Animation rotateAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.rotate);
                            fanImage.startAnimation(rotateAnimation);
                        }
                    });
                }
            }, 4300);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // At 7800 ms the fan stops and all seven pulsing images are hidden
                            // before the screen hands over.
                            fanImage.clearAnimation();
                            coolerImage.setVisibility(View.GONE);
                            coolerImage1.setVisibility(View.GONE);
                            coolerImage2.setVisibility(View.GONE);
                            coolerImage3.setVisibility(View.GONE);
                            coolerImage4.setVisibility(View.GONE);
                            coolerImage5.setVisibility(View.GONE);
                            coolerImage6.setVisibility(View.GONE);

                            // An interstitial that has finished loading is shown first, with 5
                            // passed under the helper's return tag. Otherwise the user goes
                            // straight to OptimizeActivity.
                            if (CleanerHelper.interstitialAd != null && CleanerHelper.interstitialAd.isAdLoaded()) {
                                Intent i = new Intent(CoolerActivity.this, InterstitialAdsActivity.class);
                                i.putExtra(CleanerHelper.returnActivityTag, 5);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(CoolerActivity.this, OptimizeActivity.class);
                                startActivity(i);
                            }
                            // Called right after startActivity so the push-left transition applies
                            // to this switch.
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            finish();
                        }
                    });
                }
            }, 7800);
        } catch (Exception e) {
            Log.e("HomeScreen", "LongOperation onPostExecute Exception: " + e.getMessage());
        }
    }

}


    /**
     * Each show runnable is posted by the progress loop on the handler and restarts its image's
     * scale animation on every pass, so the images pulse once per 1500 ms pass. A failure sets
     * stopRequested, which ends the loop at its next check.
     */
    Runnable showCoolerImageRunnable = new Runnable() {
        public void run() {
            try {
                coolerImage.startAnimation(scaleAnim);
                coolerImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                stopRequested = true;
            }
        }
    };
    /**
     * Unlike the other six, this one only prints the trace and leaves stopRequested unchanged.
     */
    Runnable showCoolerImage1Runnable = new Runnable() {
        public void run() {
            try {
                coolerImage1.startAnimation(scaleAnim1);
                coolerImage1.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Runnable showCoolerImage2Runnable = new Runnable() {
        public void run() {
            try {
                coolerImage2.startAnimation(scaleAnim2);
                coolerImage2.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                stopRequested = true;
            }
        }
    };
    Runnable showCoolerImage3Runnable = new Runnable() {
        public void run() {
            try {
                coolerImage3.startAnimation(scaleAnim3);
                coolerImage3.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                stopRequested = true;
            }
        }
    };
    Runnable showCoolerImage4Runnable = new Runnable() {
        public void run() {
            try {
                coolerImage4.startAnimation(scaleAnim4);
                coolerImage4.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                stopRequested = true;
            }
        }
    };
    Runnable showCoolerImage5Runnable = new Runnable() {
        public void run() {
            try {
                coolerImage5.startAnimation(scaleAnim5);
                coolerImage5.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                stopRequested = true;
            }
        }
    };
    Runnable showCoolerImage6Runnable = new Runnable() {
        public void run() {
            try {
                coolerImage6.startAnimation(scaleAnim6);
                coolerImage6.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                stopRequested = true;
            }
        }
    };


    Runnable progressLoopRunnable = new Runnable() {
        public void run() {
            // The step of 7 over the limit of 30 gives exactly five passes, with progress at 0, 7,
            // 14, 21 and 28.
            for (progress = 0; progress < 30; progress = progress + 7) {
                remaining = 30 - progress;
                // The posted runnable reads remaining when it runs, not when posted. Because the
                // loop sleeps 1500 ms after posting, it normally reads the value set in this pass.
                runOnUiThread(new Runnable() {
                    public void run() {

                        try {
                            // The thresholds only matter on the last pass. On the first four
                            // passes remaining is at least 9, so all seven images are posted 500
                            // ms later. On the last pass remaining is 2: the first three images
                            // are posted, and the checks for 3 through 6 set stopRequested
                            // instead.
                            if (remaining >= 1)
                                handler.postDelayed(showCoolerImageRunnable, 500);
                            else
                                stopRequested = true;
                            if (remaining >= 1)
                                handler.postDelayed(showCoolerImage1Runnable, 500);
                            else
                                stopRequested = true;

                            if (remaining >= 2)
                                handler.postDelayed(showCoolerImage2Runnable, 500);
                            else
                                stopRequested = true;

                            if (remaining >= 3)
                                handler.postDelayed(showCoolerImage3Runnable, 500);
                            else
                                stopRequested = true;

                            if (remaining >= 4)
                                handler.postDelayed(showCoolerImage4Runnable, 500);
                            else
                                stopRequested = true;

                            if (remaining >= 5)
                                handler.postDelayed(showCoolerImage5Runnable, 500);
                            else
                                stopRequested = true;

                            if (remaining >= 6)
                                handler.postDelayed(showCoolerImage6Runnable, 500);
                            else
                                stopRequested = true;
                        } catch (Exception e) {
                            stopRequested = true;
                        }
                    }
                });
                // Checked right after posting, usually before the UI runnable has run. It
                // therefore sees a flag set by an earlier pass, a failed image runnable or
                // returnToMain, not by this pass's thresholds.
                if (stopRequested) {
                    break;
                }
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void returnToMain() {
        // Leaving drops the pending steps and ends the progress loop, so nothing opens later.
        handler.removeCallbacksAndMessages(null);
        stopRequested = true;
        Intent i = new Intent(activityContext, MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        // returnToMain has already started MainActivity and called finish; the default back
        // handling then runs on the finishing activity.
        returnToMain();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, so every other id falls through
        // to the default case.
        switch (v.getId()) {
            case R.id.backlay:
                returnToMain();
                break;
            default:
                break;
        }

    }

}
