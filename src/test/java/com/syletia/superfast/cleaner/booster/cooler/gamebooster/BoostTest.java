/*
 * Follows one path from MainActivity's boost button through BoostActivity and CleanerActivity back
 * home. Robolectric's ActivityManager shadow supplies the memory figure and records the killed
 * package. The looper steps match the activities' timers: 3000 ms to leave BoostActivity, then 800
 * and 700 ms inside CleanerActivity.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;

import com.syletia.superfast.cleaner.booster.cooler.gamebooster.process.ProcessManager;
import com.syletia.superfast.cleaner.booster.cooler.gamebooster.utils.CleanerHelper;

import org.junit.Test;

import java.util.List;

public class BoostTest extends BoosterTestBase {

    @Test
    public void boostNowSavesTheTimeThenCleanerKillsTheListedProcesses() throws Exception {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 × 1024 × 1024 × 1024 bytes, which CleanerActivity shows as 3072.0MB, that is bytes /
        // 1048576.
        memory.availMem = 3L * 1024 * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(memory);
        allowAccess();
        MainActivity home = start(MainActivity.class);
        // MainActivity fills CleanerHelper.cachedApps off the main thread, and CleanerActivity
        // needs it to have processes to kill.
        waitUntil(() -> CleanerHelper.cachedApps != null);

        // Taken before the tap, so the saved boostTime must be equal to or later than it.
        long tapped = System.currentTimeMillis();
        click(home, R.id.boostNow);
        BoostActivity boost = open(BoostActivity.class, next(home));
        assertTrue(home.isFinishing());
        assertTrue(prefs().getLong("boostTime", 0) >= tapped);

        run(3000);
        CleanerActivity cleaner = open(CleanerActivity.class, next(boost));
        assertTrue(boost.isFinishing());
        List<ProcessManager.RunningProcess> processes = CleanerHelper.cachedApps;
        assertFalse(processes.isEmpty());
        // The shadow keeps the package from the latest kill request. It must match the last cached
        // process name with any ":suffix" removed.
        assertEquals(processes.get(processes.size() - 1).getName().split(":")[0],
                shadowOf(activityManager).getBackgroundPackage());

        // At 800 ms the size is shown but the result panel is not; 700 ms later the panel shows.
        run(800);
        assertEquals("RAM 3072.0MB", text(cleaner, R.id.size));
        assertTrue(cleaner.findViewById(R.id.size).isShown());
        assertFalse(cleaner.findViewById(R.id.includeId).isShown());
        run(700);
        assertTrue(cleaner.findViewById(R.id.includeId).isShown());
        assertTrue(tap(cleaner.getWindow().getDecorView(), "Done"));
        assertOpens(MainActivity.class, next(cleaner));
        assertTrue(cleaner.isFinishing());
    }
}
