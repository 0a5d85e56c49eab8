/*
 * Records the time of a RAM boost in the default shared preferences and spins the boost image.
 * After a three-second timer on the main looper it opens the ad screen or CleanerActivity, then
 * finishes. Pressing back or tapping the back layout goes to MainActivity instead. The timer
 * checks isFinishing, so a screen already left opens nothing more. It shares state with other
 * screens through the "boostTime" preference and CleanerHelper's static interstitialAd.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

/**
 * RAM boost screen: saves the boost time, shows the boost in progress, then moves on to the ad or
 * cleaner screen.
 */
public class BoostActivity extends Activity implements View.OnClickListener {

    Context activityContext;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ImageView boostImage;
    TextView titleText;
    RelativeLayout backLayout;
    /**
     * A Handler built with no looper binds to the thread creating the activity, which is the main
     * thread. The delayed runnable therefore runs where views may be touched.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        activityContext = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        // MainActivity reads "boostTime" for its two-minute window.
        preferencesEditor.putLong("boostTime", System.currentTimeMillis());
        // commit writes synchronously, so the time is stored before onCreate goes on and any
        // screen started later reads it.
        preferencesEditor.commit();

        titleText = findViewById(R.id.textView8);
        titleText.setTypeface(BoosterApp.regularTypeface);
        backLayout = findViewById(R.id.backlay);
        backLayout.setOnClickListener(this);
        boostImage = findViewById(R.id.boostImg);
        // The rotation keeps running until the timer clears it.
        boostImage.startAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.rotate));

        // The 3000 ms delay is the figure BoostTest and AdsTest advance the looper by to see the
        // next screen.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // A screen left by back does not move on.
                if (isFinishing()) {
                    return;
                }
                boostImage.clearAnimation();
                // As CoolerActivity: the ad screen (index 1 leads on to CleanerActivity) only when
                // the shared ad has loaded.
                if (CleanerHelper.interstitialAd != null && CleanerHelper.interstitialAd.isAdLoaded()) {
                    Intent i = new Intent(BoostActivity.this, InterstitialAdsActivity.class);
                    i.putExtra(CleanerHelper.returnActivityTag, 1);
                    startActivity(i);
                } else {
                    startActivity(new Intent(BoostActivity.this, CleanerActivity.class));
                }
                // This must follow startActivity to apply to that transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
        }, 3000);
    }

    /**
     * Opens MainActivity with a right push transition and finishes this screen.
     */
    public void returnToMain() {
        Intent i = new Intent(activityContext, MainActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnToMain();
        // MainActivity is already started and finish already called before the default back
        // handling runs on this screen.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, so other ids never arrive here.
        if (v.getId() == R.id.backlay) {
            returnToMain();
        }
    }
}
