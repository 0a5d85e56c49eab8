/*
 * Holds process-wide typefaces that the adapters and the boost screen apply to their text views.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.app.Application;
import android.graphics.Typeface;

public class BoosterApp extends Application {

    public static Typeface boldTypeface, titleTypeface, regularTypeface;
}
