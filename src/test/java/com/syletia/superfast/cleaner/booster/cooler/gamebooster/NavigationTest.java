/*
 * Checks that every tool screen returns to MainActivity both from its on-screen back control and
 * from the back key.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class NavigationTest extends BoosterTestBase {

    @Test
    public void toolScreensReturnHomeByTheirBackControlAndTheBackKey() {
        // A LinkedHashMap keeps the screens in insertion order; the back control id differs in
        // case between screens (backlay and backLay), so each screen is listed with its own.
        Map<Class<? extends Activity>, Integer> backControls = new LinkedHashMap<>();
        backControls.put(BoostActivity.class, R.id.backlay);
        backControls.put(CleanerActivity.class, R.id.backLay);
        backControls.put(CoolerActivity.class, R.id.backlay);
        backControls.put(OptimizeActivity.class, R.id.backLay);
        backControls.put(WifiBoosterActivity.class, R.id.backlay);
        backControls.put(WifiBoostCompleteActivity.class, R.id.backlay);
        backControls.put(GameBoosterActivity.class, R.id.backlay);
        backControls.put(SettingActivity.class, R.id.backlay);
        for (Map.Entry<Class<? extends Activity>, Integer> screen : backControls.entrySet()) {
            Activity activity = start(screen.getKey());
            click(activity, screen.getValue());
            assertOpens(MainActivity.class, next(activity));
            assertTrue(activity.isFinishing());

            // A new instance is started for the back-key half, since the first one is already
            // finishing.
            activity = start(screen.getKey());
            activity.onBackPressed();
            assertOpens(MainActivity.class, next(activity));
        }
    }
}
