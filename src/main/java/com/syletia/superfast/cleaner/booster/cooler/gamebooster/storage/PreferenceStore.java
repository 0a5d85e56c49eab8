/*
 * Saves and reads string lists as a single string in the default shared preferences, joining the
 * items with a fixed multi-character separator and splitting on it when read. A key that was never
 * written reads back as "", which splits into an empty list. An empty list is also written as "",
 * so it reads back the same way.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferenceStore {

    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void checkNotNull(String key) {
        if (null == key) throw new NullPointerException();
    }

    public ArrayList<String> getStringList(String key) {
        // Wraps the split result in a new ArrayList so callers get a resizable list rather than
        // the fixed-size view from Arrays.asList.
        return new ArrayList<>(Arrays.asList(TextUtils.split(prefs.getString(key, ""), "‚‗‚")));
    }

    public void putStringList(String key, ArrayList<String> values) {
        checkNotNull(key);
        String[] myStringList = values.toArray(new String[values.size()]);
        // apply() writes to disk asynchronously, but a getStringList right after it already sees
        // the new value in memory.
        prefs.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }
}
