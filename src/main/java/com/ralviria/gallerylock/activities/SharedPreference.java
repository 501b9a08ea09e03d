/*
 * Writes boolean flags to the default shared preferences, the store that also holds "passcodeset"
 * and "Pattern".
 */
package com.ralviria.gallerylock.activities;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the default shared preferences.
 */
public class SharedPreference {

    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
