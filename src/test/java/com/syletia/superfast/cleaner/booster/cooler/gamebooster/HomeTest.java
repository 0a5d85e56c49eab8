/*
 * Drives the home screen under Robolectric: the app list and its two-digit count, the cooldown
 * between boost and cool runs, the access dialog that guards the tool tiles, the write-settings
 * prompt on the Wi-Fi tile, and the exit dialog on back. Each test sets its state through
 * BoosterTestBase helpers and saved preferences before starting MainActivity. It then clicks views
 * and checks the next started intent, the latest dialog and the latest toast. Last-run times are
 * epoch milliseconds under boostTime and coolTime, so tests choose offsets from now to land on
 * either side of the two-minute wait.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HomeTest extends BoosterTestBase {

    @Test
    public void homeListsTheInstalledUserAppsAndCountsThem() {
        installApps();
        MainActivity home = start(MainActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        Set<String> names = new HashSet<>();
        // RecyclerView only has children for rows it has laid out, so the loop sees the visible
        // rows; with two apps that is every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(text(row, R.id.appName));
            // Alpha must show the very drawable object the test supplied (assertSame checks
            // identity), while any other app falls back to the launcher mipmap, which shadowOf
            // reads back as the resource it was created from.
            Drawable icon = ((ImageView) row.findViewById(R.id.appicon)).getDrawable();
            if (text(row, R.id.appName).equals("Alpha")) {
                assertSame(ALPHA_ICON, icon);
            } else {
                assertEquals(R.mipmap.ic_launcher, shadowOf(icon).getCreatedFromResId());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta")), names);
        // The count is zero-padded to two digits, so two apps read "02".
        assertEquals("02", text(home, R.id.noOfApps));

        // The calculating text shows first and must give way to the heading once run(2000) has
        // passed.
        assertTrue(home.findViewById(R.id.calculateText).isShown());
        run(2000);
        assertFalse(home.findViewById(R.id.calculateText).isShown());
        assertTrue(home.findViewById(R.id.headingLay).isShown());
    }

    @Test
    public void countIsPaddedOnlyBelowTen() {
        // Ten apps must read "10", not "010", so padding applies only to single digits.
        for (int i = 0; i < 10; i++) {
            install("com.example.app" + i, "App " + i, 0);
        }
        assertEquals("10", text(start(MainActivity.class), R.id.noOfApps));
    }

    @Test
    public void boostedCardsReplaceTheListDuringTheCooldown() {
        // A boost 60000 ms ago is inside the two-minute cooldown, so the list is GONE and the
        // boosted cards show.
        prefs().edit().putLong("boostTime", System.currentTimeMillis() - 60000).commit();
        MainActivity home = start(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.listViewLay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.boosted_cardsLay).getVisibility());
    }

    @Test
    public void toolsWaitTwoMinutesBetweenRuns() {
        // Without this call the first tap opens the access dialog instead, as
        // firstToolTapAsksForAccessThenGoesThrough shows.
        allowAccess();
        long now = System.currentTimeMillis();
        // Boost last ran exactly 120000 ms ago and cooling 119000 ms ago: the first is at the
        // limit and goes through, the second is one second short and is refused with the
        // alreadyCooled toast.
        prefs().edit().putLong("boostTime", now - 120000).putLong("coolTime", now - 119000).commit();
        MainActivity home = start(MainActivity.class);
        click(home, R.id.boostNow);
        assertOpens(BoostActivity.class, next(home));
        click(home, R.id.coolerLay);
        assertEquals(context.getString(R.string.alreadyCooled), ShadowToast.getTextOfLatestToast());
        // A refused tool starts no activity.
        assertNull(next(home));

        // The same offsets swapped, so now boosting is refused and cooling opens CoolerActivity.
        prefs().edit().putLong("boostTime", now - 119000).putLong("coolTime", now - 120000).commit();
        click(home, R.id.boostNow);
        assertEquals(context.getString(R.string.alreadyBoosted), ShadowToast.getTextOfLatestToast());
        click(home, R.id.coolerLay);
        assertOpens(CoolerActivity.class, next(home));
    }

    @Test
    public void firstToolTapAsksForAccessThenGoesThrough() {
        MainActivity home = start(MainActivity.class);
        // Each tile, tapped before access is given, must start nothing and show the access dialog;
        // its cross is tapped before the next tile is tried.
        for (int tool : new int[]{R.id.boostNow, R.id.coolerLay, R.id.gameLay}) {
            click(home, tool);
            assertNull(next(home));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.crossImg).performClick();
        }
        click(home, R.id.boostNow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.settingPermission),
                ((TextView) dialog.findViewById(R.id.permissionTitle)).getText().toString());
        dialog.findViewById(R.id.permissionBtn).performClick();
        // getBoolean defaults to true here, so the check only passes if granting actually wrote
        // false under the isAllowedToAccess key.
        assertFalse(prefs().getBoolean(context.getString(R.string.isAllowedToAccess), true));
        assertEquals(context.getString(R.string.permissionGranted), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A second press only closes the dialog.
        CleanerHelper.showPermissionDialog(home, 1);
        // The count already includes the permissionGranted toast from the first dialog, so staying
        // at 1 means this press showed no toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionBtn).performClick();
        assertEquals(1, ShadowToast.shownToastCount());

        // With access now recorded, the game tile opens GameBoosterActivity at once.
        click(home, R.id.gameLay);
        assertOpens(GameBoosterActivity.class, next(home));
    }

    @Test
    public void wifiTileWithoutWriteSettingsOpensTheSystemScreen() {
        // The write-settings op is denied for this app's uid and package before MainActivity
        // starts, so the Wi-Fi tile must prompt instead of opening WifiBoosterActivity as it does
        // in WifiTest.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity home = start(MainActivity.class);
        click(home, R.id.wifiLay);
        assertNull(next(home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.permissionBtn).performClick();

        // The dialog's button opens the system write-settings screen for this package, addressed
        // by a package: URI, and closes the dialog.
        Intent settings = next(home);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOnHomeOpensTheExitDialog() {
        MainActivity home = start(MainActivity.class);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rate opens the app_url string and closes the dialog, which is why back is pressed again
        // to get a fresh one.
        dialog.findViewById(R.id.ratelay).performClick();
        assertEquals(context.getString(R.string.app_url), next(home).getDataString());
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.freeapplay).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_GB", next(home).getDataString());
        // Not now ends the home activity rather than just closing the dialog.
        dialog.findViewById(R.id.notnowlay).performClick();
        assertTrue(home.isFinishing());
    }
}
