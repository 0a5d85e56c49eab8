/*
 * Holds one app's icon and label as a plain mutable pair; the setters keep whatever references
 * they are given and nothing is checked.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster.model;

import android.graphics.drawable.Drawable;

public class AppItem {
    private Drawable icon;
    private CharSequence label;

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getLabel() {
        return label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }
}
