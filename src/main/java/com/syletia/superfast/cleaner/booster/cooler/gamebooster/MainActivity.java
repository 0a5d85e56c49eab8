/*
 * Home screen of the booster: on creation it shows ads when enabled, loads the app data kept in
 * CleanerHelper, fills a horizontal app strip and animates the central boost button in. A 2-minute
 * cooldown read from the default SharedPreferences decides the layout. Within it the screen shows
 * the boosted cards; otherwise it shows the app list with a pulsing ripple. The same kind of check
 * on "boostTime", and on "coolTime" for cooling, decides whether boost and cool taps go ahead or
 * show a toast. Taps on the feature tiles go through onClick, which may show a permission dialog
 * before starting the target activity. Back opens an exit dialog instead of closing.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.storage.PreferenceStore;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Both handlers are created while the activity is built, so their delayed tasks run on the UI
     * thread. dialogHandler is used only for the exit dialog's star animation, and handler for the
     * entrance animations.
     */
    private Handler dialogHandler = new Handler();
    Handler handler =new Handler();
    TextView dialogTitleText, dialogRateText, dialogNotNowText, dialogFreeAppText, dialogCancelText;
    Animation fadeInAnimation, slideInAnimation,growAnimation,pulseAnimation;

    RelativeLayout gameLayout,wifiLayout,coolerLayout,settingLayout,rateLayout,freeAppLayout,notNowLayout,
            listViewLayout, boostedCardsLayout, middleBoostLayout;

    ImageView rateStarImage,boostNowImage,boostImage,rippleImage;

    SharedPreferences preferences;
    TextView titleText,slowAppsText,boostedText,calculateText,tapNowText,noOfAppsText,boostNowText;
    LinearLayout headingLayout;
    Context context;
    AnimationDrawable rateStarDrawable;

    PreferenceStore preferenceStore;
    static boolean exitShown = false;
    // Set by CleanerActivity once a RAM clean has run.
    static boolean ramCleaned = false;
    private NativeAdLayout nativeAdContainer;

    private AppListAdapter appListAdapter;
    LinearLayout bannerContainer;

    RelativeLayout bannerAdLayout, nativeContainerLayout;
    RelativeLayout dummyBannerContainer, nativeDummyContainer;

    /**
     * Each go-to method starts its target, plays a left-push transition and finishes this
     * activity, so this screen is not kept behind the target.
     */
    private  void goToCooler()
    {
        Intent i = new Intent(context, CoolerActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    public void goToBoost()
    {
        Intent i = new Intent(context, BoostActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
    public void goToGameBooster()
    {
        Intent i = new Intent(context, GameBoosterActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
    /**
     * Builds a titleless dialog from the exit_dialog layout, wires its options and shows it. Each
     * call creates a new dialog and replaces the view fields with that dialog's views.
     */
    public void showExitDialog()
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View ratingDialogView = inflater.inflate(R.layout.exit_dialog, null);

        notNowLayout = ratingDialogView.findViewById(R.id.notnowlay);
        rateStarImage = ratingDialogView.findViewById(R.id.rateStarImage);
        rateLayout = ratingDialogView.findViewById(R.id.ratelay);
        freeAppLayout = ratingDialogView.findViewById(R.id.freeapplay);
        dialogTitleText = ratingDialogView.findViewById(R.id.textView3);
        dialogRateText = ratingDialogView.findViewById(R.id.textView4);
        dialogNotNowText = ratingDialogView.findViewById(R.id.textView5);
        dialogFreeAppText = ratingDialogView.findViewById(R.id.textView7);
        dialogCancelText = ratingDialogView.findViewById(R.id.textView6);

        rateStarDrawable = (AnimationDrawable)rateStarImage.getBackground();

        // The star frame animation is posted to start 100 ms later, which is after dialog.show()
        // at the end of this method has run.
        dialogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rateStarDrawable.start();
            }
        },100);

        dialogTitleText.setTypeface(BoosterApp.titleTypeface);
        dialogRateText.setTypeface(BoosterApp.regularTypeface);
        dialogNotNowText.setTypeface(BoosterApp.titleTypeface);
        dialogFreeAppText.setTypeface(BoosterApp.titleTypeface);
        dialogCancelText.setTypeface(BoosterApp.titleTypeface);

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url)));
                startActivity(rateIntent);
                dialog.cancel();
            }
        });

        // Not now closes the whole activity as well as the dialog; this is the way out of the home
        // screen.
        notNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
                dialog.cancel();
            }
        });

        // Unlike the rate option, opening the store page here leaves the dialog open.
        freeAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent freeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_GB"));
                startActivity(freeIntent);
            }
        });

        dialog.setContentView(ratingDialogView);
        dialog.show();
    }
    public void goToWifiBooster()
    {
        Intent i = new Intent(context, WifiBoosterActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * Back never reaches super.onBackPressed, so the activity closes only through the dialog's
     * not-now option or a navigation. No dialog is shown once the activity is finishing. A missing
     * resource while building the dialog is caught and logged.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!isFinishing()) {
                showExitDialog();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        nativeContainerLayout = findViewById(R.id.nativeContainerLay);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeDummyContainer = findViewById(R.id.native_dummy_container);

        bannerAdLayout = findViewById(R.id.bannerAdLay);
        dummyBannerContainer = findViewById(R.id.dummy_banner_container);
        bannerContainer = findViewById(R.id.banner_container);

        // On the disabled path only the banner layout is hidden; the native ad container keeps
        // whatever visibility the layout gives it.
        if(CleanerHelper.isAdEnabled(context)){
            bannerAdLayout.setVisibility(View.VISIBLE);
            CleanerHelper.loadBannerAd(context, bannerContainer, dummyBannerContainer, bannerAdLayout);

            nativeContainerLayout.setVisibility(View.VISIBLE);
            CleanerHelper.loadNativeAd(context, nativeAdContainer, nativeDummyContainer, nativeContainerLayout);

            if(CleanerHelper.interstitialAd != null && !CleanerHelper.interstitialAd.isAdLoaded()){
                CleanerHelper.loadInterstitialAd(context);
            }
        }else{
            bannerAdLayout.setVisibility(View.GONE);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        listViewLayout = findViewById(R.id.listViewLay);
        boostedCardsLayout = findViewById(R.id.boosted_cardsLay);
        middleBoostLayout = findViewById(R.id.middleBoostLay);
        calculateText = findViewById(R.id.calculateText);
        headingLayout = findViewById(R.id.headingLay);
        gameLayout = findViewById(R.id.gameLay);
        wifiLayout = findViewById(R.id.wifiLay);
        coolerLayout = findViewById(R.id.coolerLay);
        settingLayout = findViewById(R.id.settingLay);
        rippleImage = findViewById(R.id.rippleImg);
        tapNowText = findViewById(R.id.tapNowText);
        boostNowImage = findViewById(R.id.boostNow);
        boostImage = findViewById(R.id.boostImg);
        noOfAppsText = findViewById(R.id.noOfApps);
        titleText = findViewById(R.id.textView);
        boostedText = findViewById(R.id.boostedText);
        slowAppsText = findViewById(R.id.slowAppsText);
        boostNowText = findViewById(R.id.boostNowText);

        boostNowText.setTypeface(BoosterApp.regularTypeface);
        titleText.setTypeface(BoosterApp.regularTypeface);
        boostedText.setTypeface(BoosterApp.regularTypeface);
        calculateText.setTypeface(BoosterApp.regularTypeface);
        noOfAppsText.setTypeface(BoosterApp.titleTypeface);
        slowAppsText.setTypeface(BoosterApp.regularTypeface);

        // If the last boost was less than 2 minutes (120000 ms) ago, the boosted cards show. For
        // example, now = 1,000,000 and boostTime = 950,000 give 880,000 >= 950,000, which is
        // false, so the boosted cards show and the boost image slides in after 500 ms. When
        // nothing is stored the default 0 always passes, so a first run shows the list.
        long boostTime;
        long currentTimeLong = System.currentTimeMillis();
        boostTime = preferences.getLong("boostTime", 0);

        if (currentTimeLong - (TimeUnit.MINUTES.toMillis(2)) >= boostTime)
        {
            listViewLayout.setVisibility(View.VISIBLE);
            boostedCardsLayout.setVisibility(View.GONE);
            tapNowText.setVisibility(View.VISIBLE);
        }
        else
        {
            listViewLayout.setVisibility(View.GONE);
            boostedCardsLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
                    boostImage.startAnimation(slideInAnimation);
                    boostImage.setVisibility(View.VISIBLE);
                    tapNowText.setVisibility(View.GONE);
                }
            },500);

        }

        // Must run before the branch, because it sets isLegacyApi, which chooses between loading
        // cached apps and reading running processes.
        CleanerHelper.detectLegacyApi();

        if (!CleanerHelper.isLegacyApi) {
            CleanerHelper.loadCachedApps(MainActivity.this);

        } else {
            CleanerHelper.loadRunningProcesses(this);
        }

        // The saved game list is read from the same "Games" key that the app picker writes. It is
        // loaded into selectedNames before the installed packages are loaded.
        preferenceStore = new PreferenceStore(MainActivity.this);
        CleanerHelper.selectedNames = preferenceStore.getStringList("Games");
        CleanerHelper.loadInstalledPackages(this);

        // Pads single-digit counts to two characters: 7 gives "07", 0 gives "00", 12 stays "12".
        if (CleanerHelper.installedAppNames.size() < 10)
        {
            noOfAppsText.setText("0" + CleanerHelper.installedAppNames.size());
        }else
        {
            noOfAppsText.setText("" + CleanerHelper.installedAppNames.size());
        }

        LinearLayoutManager horizontalManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        RecyclerView appRecyclerView = findViewById(R.id.recyclerview);
        appRecyclerView.setLayoutManager(horizontalManager);
        appListAdapter = new AppListAdapter(this);
        appRecyclerView.setAdapter(appListAdapter);

        // After 2 s the calculating placeholder is hidden and the heading fades in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                calculateText.setVisibility(View.GONE);

                fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                headingLayout.setVisibility(View.VISIBLE);
                headingLayout.startAnimation(fadeInAnimation);
            }
        }, 2000);

        // Both animations are loaded here, so the listener below is attached before the 200 ms
        // post fires and starts the grow animation.
        growAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
        pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.pulse);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                middleBoostLayout.startAnimation(growAnimation);
                middleBoostLayout.setVisibility(View.VISIBLE);
            }
        }, 200);

        // At the end of the grow animation the cooldown is read again, so the ripple pulse appears
        // only when a boost is currently allowed.
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                long boostTime;
                long currentTimeLong = System.currentTimeMillis();
                boostTime = preferences.getLong("boostTime", 0);

                if (currentTimeLong - (TimeUnit.MINUTES.toMillis(2)) >= boostTime) {
                    rippleImage.startAnimation(pulseAnimation);
                    rippleImage.setVisibility(View.VISIBLE);
                }else
                {
                    rippleImage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        settingLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);
        coolerLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        boostNowImage.setOnClickListener(this);
        middleBoostLayout.setOnClickListener(this);
    }

    /**
     * Click handler for the home screen buttons
     */
    @Override
    public void onClick(View view) {
        long currentTimeLong, boostTime;

        switch (view.getId()) {
            case R.id.boostNow:
            // The boost image and the middle layout share one handler, so either tap is subject to
            // the same cooldown.
            case R.id.middleBoostLay: {
                currentTimeLong = System.currentTimeMillis();
                boostTime = preferences.getLong("boostTime", 0);
                // allow boosting once every 2 minutes
                if (currentTimeLong - (TimeUnit.MINUTES.toMillis(2)) >= boostTime)
                {
                    // checking API if permission is allowed
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && preferences.getBoolean(context.getString(R.string.isAllowedToAccess), true)){
                        // The flag defaults to true when unset, so on API 23+ a fresh install gets
                        // dialog type 1 first. The boost screen opens only once the flag is false
                        // or on older APIs.
                        CleanerHelper.showPermissionDialog(context, 1);
                    }else{
                        goToBoost();
                    }
                }
                else
                {
                    // already boosted
                    Toast.makeText(this, R.string.alreadyBoosted, Toast.LENGTH_LONG).show();
                }
                break;
            }

            // A failure starting SettingActivity is caught and logged, and the home screen stays
            // open.
            case R.id.settingLay: {
                try {
                    Intent i = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
            // The game booster has no cooldown, only the same permission gate as boosting.
            case R.id.gameLay: {
                // checking API if permission is allowed
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && preferences.getBoolean(context.getString(R.string.isAllowedToAccess), true)){
                    CleanerHelper.showPermissionDialog(context, 1);
                }else{
                    goToGameBooster();
                }

                break;
            }

            case R.id.coolerLay:
            {
                // Cooling keeps its own "coolTime" timestamp with the same 2-minute window, so a
                // recent boost does not block cooling.
                currentTimeLong = System.currentTimeMillis();
                boostTime = preferences.getLong("coolTime", 0);
                if (currentTimeLong - (TimeUnit.MINUTES.toMillis(2)) >= boostTime)
                {
                    // checking API if permission is allowed
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && preferences.getBoolean(context.getString(R.string.isAllowedToAccess), true)){
                        CleanerHelper.showPermissionDialog(context, 1);
                    }else{
                        goToCooler();
                    }
                }
                else
                {
                   Toast.makeText(context, R.string.alreadyCooled, Toast.LENGTH_LONG).show();
                }
                break;
            }

            case R.id.wifiLay:
            {
                // on API 23 and above the write-settings permission is required
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)){
                    // Type 0 is used for the write-settings case, while the other tiles pass type
                    // 1.
                    CleanerHelper.showPermissionDialog(context, 0);
                }else{
                    goToWifiBooster();
                }

                break;
            }
        }
    }
}
