/*
 * Wraps the private preferences file GalleryLockPreferences. Each getInstance call builds a new
 * wrapper, but every wrapper reads and writes that same file.
 */
package com.ralviria.gallerylock.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's one private preferences file.
 */
public class PreferencesUtils {

    private static final String PREFERENCES = "GalleryLockPreferences";
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply() saves in the background, and a later read through any wrapper already sees the
        // new value.
        preferences.edit().putString(key, value).apply();
    }
}
