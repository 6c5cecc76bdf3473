/*
 * Passes each message and its tag straight to android.util.Log at the info, verbose or error
 * priority.
 */
package com.renbevia.velderioModule.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
