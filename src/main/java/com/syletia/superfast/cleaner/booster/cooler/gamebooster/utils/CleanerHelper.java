/*
 * Static helper state and utilities shared across the app. loadInstalledPackages fills parallel
 * lists of non-system package names, PackageInfo objects and icons that share indices.
 * loadRunningProcesses takes a direct snapshot of running processes, and loadCachedApps takes one
 * asynchronously through ProcessManager. killBackgroundApps then kills from one of these
 * snapshots, chosen by the flag detectLegacyApi sets, so that flag and the matching snapshot must
 * be ready first. The remaining methods report free memory in MB, load banner, native and
 * interstitial ads into caller-supplied views, show a permission dialog and launch another app by
 * package name.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.R;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.process.ProcessManager;

import java.util.ArrayList;
import java.util.List;

public class CleanerHelper {

    public static ArrayList<String> selectedNames = new ArrayList<String>();

    // Ids toggled by the user.
    public static ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    /**
     * Fixed tag string shared as a key wherever callers save which screen to return to.
     */
    public static String returnActivityTag = "SaveStateOfReturnActivity";

    public static boolean isAdEnabled(Context context) {
        // Ignores the context and returns true, so every caller treats ads as enabled.
        return true;
    }

    // Baseline in MB subtracted from the available memory
    public static long memoryBaseline;


    /**
     * Same order and length as installedPackages; both are rebuilt together by
     * loadInstalledPackages.
     */
    public static ArrayList<String> installedAppNames;
    public static ArrayList<PackageInfo> installedPackages;
    /**
     * Index-aligned with installedPackages, with null where the icon lookup failed.
     */
    public static ArrayList<Drawable> appIcons;

    // Device api version flag
    public static boolean isLegacyApi;

    public static InterstitialAd interstitialAd;

    /**
     * Snapshot from loadRunningProcesses, used by killBackgroundApps only when isLegacyApi is
     * true.
     */
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningProcesses;
    /**
     * Filled asynchronously by loadCachedApps and used by killBackgroundApps when isLegacyApi is
     * false; it stays null until the first background load finishes.
     */
    public static List<ProcessManager.RunningProcess> cachedApps;
    /**
     * Reassigned by each method that needs it, so it always holds the manager from the latest
     * call's context.
     */
    public static ActivityManager activityManager;

    /**
     * Holds the most recent native ad, so onAdLoaded can ignore callbacks from ads that a newer
     * loadNativeAd call replaced.
     */
    private static NativeAd nativeAd;

    /**
     * Adds the id if it is absent and removes it if present, so two calls with the same id leave
     * the list unchanged.
     */
    public static void toggleSelection(int id) {

        if (CleanerHelper.selectedIds.contains(id)) {
            // Check if the ids collection contains the id selected by user
            int position = CleanerHelper.selectedIds.indexOf(id);
            // Removing by the looked-up index matters: remove(id) on an int would pick the
            // remove(int index) overload and delete the wrong element.
            CleanerHelper.selectedIds.remove(position);
        } else {
            // If ids collection don't have the id in it
            CleanerHelper.selectedIds.add(id);
        }
    }

    /**
     * Converts available bytes to whole MB, then subtracts memoryBaseline.
     */
    public static double getFreeMemoryMb(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Division by 0x100000 (1,048,576) is integer division, so the fraction is dropped before
        // widening to double: 2,147,483,648 bytes gives 2048 MB, and with a baseline of 100 the
        // result is 1948.0.
        return ((mi.availMem / 0x100000L)) - memoryBaseline;
    }

    /**
     * Tries to kill background processes from one of the two snapshots, so detectLegacyApi and the
     * matching load method must run first, or the list read here is stale or null.
     */
    public static void killBackgroundApps(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!isLegacyApi) { // for api > 16
            for (int i = 0; i < cachedApps.size(); i++) {
                // Only the part before the first colon is passed, because process names like
                // "com.example.app:remote" carry a sub-process suffix while the call expects a
                // package name.
                activityManager.killBackgroundProcesses(cachedApps.get(i).getName().split(":")[0]);
            }
        } else {
            for (int i = 0; i < runningProcesses.size(); i++) {
                activityManager.killBackgroundProcesses(runningProcesses.get(i).processName.split(":")[0]);
            }
        }
    }

    /**
     * Colours both the status and navigation bars; below Lollipop nothing changes, and any
     * exception is only printed.
     */
    public static void tintSystemBars(int color, Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = activity.getWindow();
                // The bar colours only take effect while the window draws the system bar
                // backgrounds, so this flag is set before the colours.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the ad in the static field and returns it. The request has only been started when
     * this returns, so the ad may not be ready to show yet. If construction throws, the previously
     * stored ad, or null, is returned.
     */
    public static InterstitialAd loadInterstitialAd(Context context) {
        try {
            interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interserial_id));
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return interstitialAd;
    }

    /**
     * Rebuilds appIcons by walking installedPackages, so loadInstalledPackages must have filled
     * that list first.
     */
    public static void loadAppIcons(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        appIcons = new ArrayList<>();
        for (int i = 0; i < installedPackages.size(); i++) {
            try {
                appIcons.add(pkgManager.getApplicationIcon(installedPackages.get(i).packageName.split(":")[0]));
            } catch (PackageManager.NameNotFoundException e) {
                // A null placeholder keeps appIcons the same length and index order as
                // installedPackages when an icon cannot be found.
                appIcons.add(null);
            }
        }
    }

    /**
     * Replaces both lists and then the icons, so after it returns the three lists share indices.
     */
    public static void loadInstalledPackages(Context context) {
        installedPackages = new ArrayList<>();
        installedAppNames = new ArrayList<>();
        PackageManager pkgManager = context.getPackageManager();
        List<PackageInfo> packages = pkgManager.getInstalledPackages(0); //getting list of packages installed
        for (PackageInfo package_ : packages) {
            // Skips system apps and the single package whose name equals the ignore_url string
            // resource.
            if (!isSystemApp(package_) && !package_.applicationInfo.packageName.equals(context.getResources().getString(R.string.ignore_url))) {
                CharSequence applicationName = package_.applicationInfo.loadLabel(pkgManager);
                installedAppNames.add(applicationName.toString());
                installedPackages.add(package_);
            }
        }
        loadAppIcons(context); // to load installed apps icons
    }

    public static boolean isSystemApp(PackageInfo pkgInfo) {
        // Tests the FLAG_SYSTEM bit of the application flags; updated system apps keep this bit
        // too.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Returns at once; cachedApps is only assigned later, on the main thread, when the task
     * completes.
     */
    public static void loadCachedApps(Context context) {
        new AsyncTask<Void, Void, List<ProcessManager.RunningProcess>>() {
            @Override
            protected List<ProcessManager.RunningProcess> doInBackground(Void... params) {
                return ProcessManager.getRunningProcesses();
            }

            @Override
            protected void onPostExecute(List<ProcessManager.RunningProcess> appItems) {
                cachedApps = appItems;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void loadRunningProcesses(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Copies into a fresh list each call, so runningProcesses holds only the latest snapshot.
        runningProcesses = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : runningApps) {
            runningProcesses.add(process);
        }
    }

    public static void detectLegacyApi() {
        // True on API 16 and below; killBackgroundApps reads this, and it stays false until this
        // runs.
        isLegacyApi = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Requests a native ad and, once it loads, hides the loading view and binds the ad into
     * adLayout. On error only noView is hidden and the loading view stays as it is.
     */
    public static void loadNativeAd(final Context context, final NativeAdLayout adLayout, final RelativeLayout loading, final RelativeLayout noView) {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(context, context.getResources().getString(R.string.fb_native_id));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                noView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A newer call replaces nativeAd, so a late callback from an older request is
                // dropped instead of being bound twice.
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore an ad that is not the current one
                    return;
                }
                // Ad loaded - native ad can be shown now
                loading.setVisibility(View.GONE);
                bindNativeAdView(context, nativeAd, adLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE)
                        .build());
    }

    /**
     * Each call inflates a fresh ad view and appends it to adLayout, so repeated calls stack
     * views.
     */
    public static void bindNativeAdView(Context context, NativeAd ad, NativeAdLayout adLayout) {
        // Unregister last ad
        ad.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adLayout, false);
        // The layout is inflated with attachToRoot false and added here, so adView is the inflated
        // LinearLayout rather than the parent.
        adLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, adLayout);
        // Clearing the container first ensures only this ad's options view is shown, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are registered as clickable; the media and icon
        // views are passed for the SDK to fill.
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Adds a banner to adHolder before loading it; on success the loading view is hidden and the
     * holder is shown, and on error only noView is hidden.
     */
    public static void loadBannerAd(final Context context, final LinearLayout adHolder, final RelativeLayout loading, final RelativeLayout noView) {

        AdView adView;
        // Instantiate an AdView object; tablets get the taller banner.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            adView = new AdView(context, context.getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new AdView(context, context.getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        }
        // Add the ad view to the holder
        adHolder.addView(adView);
        // Set an AdListener on the AdView to respond to lifecycle events
        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load

                noView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded and ready to be displayed!
                loading.setVisibility(View.GONE);
                adHolder.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

    }



    /**
     * Shows a non-cancelable dialog whose text and button action depend on permissionId: 1 selects
     * the cooler access flow, and any other value selects the system-settings write flow.
     */
    public static void showPermissionDialog(final Context ctx, final int permissionId) {

        final Dialog dialog;
        final ImageView closeImg, fanImg;
        final TextView permissionSubTxt, permissionTitle;
        Button btnPermission;
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with a null parent because the dialog's content view is set from it later.
        View dialogLayout = LayoutInflater.from(ctx).inflate(R.layout.permission_dialog, null);
        // initializing view
        btnPermission = dialogLayout.findViewById(R.id.permissionBtn);
        closeImg = dialogLayout.findViewById(R.id.crossImg);
        fanImg = dialogLayout.findViewById(R.id.PermissionFanImg);
        permissionSubTxt = dialogLayout.findViewById(R.id.permissionSubTxt);
        permissionTitle = dialogLayout.findViewById(R.id.permissionTitle);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        final SharedPreferences.Editor editor = prefs.edit();

        if (permissionId == 1) {

            permissionSubTxt.setText(R.string.coolerPermissionTxt);
            fanImg.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.wt));
            permissionTitle.setText(R.string.settingPermission);

        } else {

            permissionSubTxt.setText(R.string.settingPermissionTxt);
            fanImg.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.settings_image));
            permissionTitle.setText(R.string.settingPermission0);

        }

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (permissionId == 1) {
                    // The preference defaults to true when missing; the first press sets it to
                    // false and shows the toast, and later presses do nothing.
                    if (prefs.getBoolean(ctx.getString(R.string.isAllowedToAccess), true)) {
                        editor.putBoolean(ctx.getString(R.string.isAllowedToAccess), false);
                        // commit() writes synchronously, so the flag is on disk before the dialog
                        // closes.
                        editor.commit();
                        Toast.makeText(ctx, ctx.getString(R.string.permissionGranted), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // Opens the write-settings screen only when the permission is not yet
                        // held; below M nothing is launched.
                        if (!Settings.System.canWrite(ctx)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + ctx.getPackageName()));
                            // NEW_TASK is needed because ctx may not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        }
                    }
                }

                dialog.cancel();
            }
        });

        // With cancelling disabled, back presses and outside touches do nothing; only the close
        // image or the button dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * Returns false without starting anything when the package has no launcher intent, for example
     * when it is not installed.
     */
    public static boolean launchApp(Context ctx, String packageName) {
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i != null) {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            ctx.startActivity(i);
            return true;
        }
        return false;
    }

}
