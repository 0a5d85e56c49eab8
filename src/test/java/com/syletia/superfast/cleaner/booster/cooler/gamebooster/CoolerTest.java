/*
 * Tests CoolerActivity, opened from MainActivity's cooler tile. It saves "coolTime" and scans
 * installed non-system apps on a background thread, showing each name. After the cooling period it
 * opens OptimizeActivity, whose feedback and rating controls start mail and view intents. The
 * second test checks that leaving during the scan or during cooling stops the forward navigation.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CoolerTest extends BoosterTestBase {

    @Test
    public void coolerShowsTheAppsSavesTheTimeThenOptimizes() throws Exception {
        installApps();
        allowAccess();
        MainActivity home = start(MainActivity.class);
        click(home, R.id.coolerLay);
        CoolerActivity cooler = open(CoolerActivity.class, next(home));
        // After 2500 ms of looper time, "coolTime" is expected to be stored.
        run(2500);
        assertTrue(prefs().getLong("coolTime", 0) > 0);

        TextView processTitle = cooler.findViewById(R.id.processTitle);
        Set<String> shown = new HashSet<>();
        // The title changes as the scan walks the apps, so it is sampled on every poll. The set
        // collects each name seen until the red background hides, which marks the scan's end.
        waitUntil(() -> {
            shown.add(processTitle.getText().toString());
            return cooler.findViewById(R.id.red_bg).getVisibility() == View.GONE;
        });
        assertTrue(shown.containsAll(Arrays.asList("Alpha", "Beta")));
        // 7800 ms of cooling, the figure AdsTest also uses, comes before OptimizeActivity opens.
        run(7800);
        OptimizeActivity optimize = open(OptimizeActivity.class, next(cooler));
        assertTrue(cooler.isFinishing());
        // The temperature text is one of a fixed set of values, so any of them passes.
        assertTrue(Arrays.asList("1.0", "1.3", "1.5", "1.6", "1.9", "2.0", "2.3", "2.5", "2.7", "3.0")
                .contains(text(optimize, R.id.tempText)));

        assertTrue(tap(optimize.getWindow().getDecorView(), "Feedback"));
        Intent mail = next(optimize);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{context.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the feedback string followed by "[model-release]" taken from Build.
        assertEquals(context.getString(R.string.feedback_text) + "[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(tap(optimize.getWindow().getDecorView(), "Rate us"));
        assertEquals(context.getString(R.string.app_url), next(optimize).getDataString());
    }

    @Test
    public void leavingDuringTheScanOrTheCoolingOpensNothingMore() throws Exception {
        CoolerActivity scanning = start(CoolerActivity.class);
        scanning.onBackPressed();
        assertOpens(MainActivity.class, next(scanning));
        // With no apps the scan ends after its 1.5 s pause.
        Thread.sleep(3000);
        // 8000 ms is more than the 7800 ms that opens OptimizeActivity in the first test, so a
        // null here shows back cancelled it.
        run(8000);
        assertNull(next(scanning));

        CoolerActivity cooling = start(CoolerActivity.class);
        waitUntil(() -> cooling.findViewById(R.id.red_bg).getVisibility() == View.GONE);
        // The second case leaves through the back layout after the scan, during cooling.
        click(cooling, R.id.backlay);
        assertOpens(MainActivity.class, next(cooling));
        run(7800);
        assertNull(next(cooling));
    }
}
