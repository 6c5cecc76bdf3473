package com.renbevia.velderioModule.utils;

import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a server time stamp (Unix seconds) as a date with time and as a time alone, in the
 * 12 or 24 hour format of the settings. setDataTime fills shared static fields that the getters
 * then read, so a set and its reads must not be interleaved with another thread's.
 */
public class DateUtils {

    private static String formattedDateFull;
    private static String formattedTime;

    public static void setDataTime(long seconds) {
        // The pattern is read from the settings on every call, so a format change applies from the
        // next set onward.
        String timePattern = AppSettings.getInstance().getCurrentFormatType() == FormatTypes.HOURS12 ? "hh:mm a" : "HH:mm";
        // Seconds become milliseconds, e.g. 1500000000 gives 1500000000000.
        Date date = new Date(seconds * 1000L);
        formattedTime = new SimpleDateFormat(timePattern, Locale.getDefault()).format(date);
        formattedDateFull = new SimpleDateFormat("dd.MM.yyyy " + timePattern, Locale.getDefault()).format(date);
    }

    /**
     * Null until setDataTime has run once.
     */
    public static String getFormattedDateFull() {
        return formattedDateFull;
    }

    public static String getFormattedTime() {
        return formattedTime;
    }
}
