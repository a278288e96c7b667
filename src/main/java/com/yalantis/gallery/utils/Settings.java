/*
 * Thin wrapper over the private "settings" preferences file.
 */
package com.yalantis.gallery.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class Settings {

    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void setAdsReceived(boolean adsReceived) {
        // apply() writes to disk in the background, but readers of the same file see the value at
        // once.
        preferences.edit().putBoolean("adsReceived", adsReceived).apply();
    }

    public int getCategoriesCount() {
        return preferences.getInt("categoriesCount", 0);
    }
}
