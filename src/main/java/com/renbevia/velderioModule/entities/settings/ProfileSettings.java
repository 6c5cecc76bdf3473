/*
 * Static helpers keep strings the same way as the notification store, but in a separate
 * "profile_settings" file, so keys here never clash with keys stored there.
 */
package com.renbevia.velderioModule.entities.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remembered sign-in (user name, password, birth date) in its own SharedPreferences file.
 */
public class ProfileSettings {

    private static final String PREFS_NAME = "profile_settings";

    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key was never saved. A non-string value under the key makes
     * getString throw ClassCastException.
     */
    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
