package com.renbevia.velderioModule.entities.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-off flags and values (first bet, first deposit, click label) under the keys the callers
 * give. A missing flag reads false and a missing string reads "".
 */
public class SharedPrefsUtils {

    /**
     * All keys share this one file.
     */
    private static final String PREFS_NAME = "velderio_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFromPrefs(Context context, String key) {
        // Android throws ClassCastException when the key holds a string. Keep each key to one
        // type.
        return getPrefs(context).getBoolean(key, false);
    }

    public static void saveToPrefs(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void saveToPrefs(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getStringFromPrefs(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }
}
