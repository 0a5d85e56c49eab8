/*
 * Walks the settings screen's four rows: the about dialog closes from its own button, feedback
 * builds an ACTION_SEND intent to the email string, more apps opens the developer's store page and
 * rate us opens app_url.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends BoosterTestBase {

    @Test
    public void settingsOpenAboutFeedbackMoreAppsAndRateUs() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.aboutuslay);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.dialogButton).performClick();
        assertFalse(about.isShowing());

        click(settings, R.id.feedbackLay);
        Intent mail = next(settings);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL must be a String array with exactly one address; getStringArrayExtra gives
        // null if a single String was put instead.
        assertArrayEquals(new String[]{context.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        click(settings, R.id.moreappsLay);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_GB", next(settings).getDataString());
        click(settings, R.id.RateUslay);
        assertEquals(context.getString(R.string.app_url), next(settings).getDataString());
    }
}
