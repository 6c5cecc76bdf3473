/*
 * Saving turns AppSettings into bytes with Java serialization, Base64-encodes them on one line and
 * commits the text under a single key. Reading reverses those steps, then copies the saved fields
 * onto the existing AppSettings.getInstance() instead of replacing it. So AppSettings and every
 * non-transient object it holds must stay Serializable, or writing fails. Failures in either
 * direction are only printed.
 */
package com.renbevia.velderioModule.entities.settings;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the user's AppSettings across restarts: the serialized object, Base64 encoded, in
 * SharedPreferences.
 */
public class SaveAppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_APP_SETTINGS = "__APP_SETTINGS__";

    public static void saveAppSettingsInfo(AppSettings appSettings, Context context) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(appSettings);
            // Closing flushes the object stream's buffer. Calling toByteArray before close could
            // miss the last bytes.
            out.close();
            // NO_WRAP keeps the Base64 text on one line, and the read decodes with the same flag,
            // so the round trip matches.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_APP_SETTINGS, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                    .commit();
        } catch (IOException e) {
            // The commit comes after serialization, so a failed save writes nothing and the
            // earlier saved string stays.
            e.printStackTrace();
        }
    }

    /**
     * Copies the saved settings into AppSettings.getInstance(). Without saved settings, or when
     * they can't be read back, the defaults stay.
     */
    public static void readAppSettingsInfo(Context context) {
        String saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_APP_SETTINGS, null);
        if (saved == null) {
            return;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
            AppSettings savedSettings = (AppSettings) in.readObject();
            in.close();
            AppSettings appSettings = AppSettings.getInstance();
            // Copying field by field keeps the singleton that other code already holds. Any field
            // not copied here keeps its current value.
            appSettings.setSavedInfo(savedSettings.getCurrentPriceType(), savedSettings.getCurrentOddType(),
                    savedSettings.getCurrentFormatType(), savedSettings.getCurrentLanguageType(),
                    savedSettings.isPrematchMultiSelection(), savedSettings.getCurrentTimePeriodTypes());
            appSettings.setCurrentStreamingTypes(savedSettings.getCurrentStreamingTypes());
            appSettings.setIsLiveMultiSelection(savedSettings.isLiveMultiSelection());
            appSettings.setIsGroupByRegions(savedSettings.isGroupByRegions());
            appSettings.setQuickBetMode(savedSettings.isQuickBetMode());
            appSettings.setStakeAmount(savedSettings.getStakeAmount());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
