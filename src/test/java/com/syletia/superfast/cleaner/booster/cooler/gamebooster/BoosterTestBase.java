/*
 * Base for the Robolectric tests. Before each test it resets CleanerHelper's static lists and ad,
 * and the ad library's fill flag. Helpers install packages into the shadow package manager, set
 * network state, start activities and follow the intents they start. Two clocks are kept apart.
 * run advances the paused main looper by a fixed amount, so posted timers fire exactly when due.
 * waitUntil holds that clock still while real background threads finish.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.LoadAdConfig;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared setup: a phone with a few installed apps, its network, the main looper's clock, and the
 * app's static state put back between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoosterTestBase {
    static final String ALPHA = "com.example.alpha";
    static final String BETA = "com.example.beta";
    /**
     * Tests compare icon views to this instance with assertSame, so it must stay one shared
     * object.
     */
    static final ColorDrawable ALPHA_ICON = new ColorDrawable(0xFF00FF00);

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetAppState() {
        // CleanerHelper's fields are static and outlive each activity. Without this reset, one
        // test's selections, process list or loaded ad would steer the next test.
        CleanerHelper.selectedIds.clear();
        CleanerHelper.interstitialAd = null;
        CleanerHelper.cachedApps = null;
        CleanerHelper.installedAppNames = new ArrayList<>();
        CleanerHelper.appIcons = new ArrayList<>();
        // Ads stay unfilled unless a test sets fill to true.
        LoadAdConfig.fill = false;
    }

    /** Alpha (launchable, with an icon) and Beta, plus a system app that the lists leave out. */
    void installApps() {
        install(ALPHA, "Alpha", 0);
        install(BETA, "Beta", 0);
        // FLAG_SYSTEM marks the third package as a system app, which is why the lists leave it
        // out.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        shadowOf(context.getPackageManager()).setApplicationIcon(ALPHA, ALPHA_ICON);
        ComponentName main = new ComponentName(ALPHA, ALPHA + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only Alpha gets a MAIN/LAUNCHER activity, so a launch intent resolves for Alpha and not
        // for Beta.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The package manager returns this label, which gives the "Alpha" and "Beta" texts the
        // tests look for.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** One connected network of the given type, or none for -1. */
    void connect(int type) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Clearing first makes each call replace the previous network setup rather than add to it.
        shadowOf(manager).clearAllNetworks();
        NetworkInfo info = null;
        if (type >= 0) {
            // For example, connect(ConnectivityManager.TYPE_WIFI) gives one connected network of
            // that type, while connect(-1) leaves the active network info null.
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            shadowOf(manager).addNetwork(ShadowNetwork.newInstance(1), info);
        }
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** What the permission dialog's button stores, so the tools go straight through. */
    void allowAccess() {
        // commit is synchronous, so the activity started next already reads the value.
        prefs().edit().putBoolean(context.getString(R.string.isAllowedToAccess), false).commit();
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() drives create, start, post-create, resume and visible, so views are attached and
        // laid out before the test touches them.
        return Robolectric.buildActivity(type).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that another one asked for, with its extras. */
    static <T extends Activity> T open(Class<T> type, Intent next) {
        assertOpens(type, next);
        return start(type, next);
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call yields
        // the next one and null once none is left. Tests use that null to prove nothing more was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> type, Intent intent) {
        // The intent must name its component explicitly, since the class name is read from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Advances the main looper's clock, running the timers that fall due. */
    static void run(long millis) {
        // The main looper is paused, so posted runnables run only when this clock passes their
        // time. For example, run(3000) fires BoostActivity's 3000 ms timer and nothing posted for
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads (AsyncTasks, counters) work in real time, the clock held still. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 30 seconds of real time with a "timed out" failure.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs only tasks already due, without moving the clock. Results posted back by
            // background threads are delivered, while delayed timers stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the clickable view that shows this text (controls bound by android:onClick). */
    static boolean tap(View view, String label) {
        // Matches the exact text and returns performClick's result. The search is depth first and
        // stops at the first match.
        if (view.isClickable() && view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
