package com.renbevia.velderioModule.controllers;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.sjl.foreground.Foreground;

import java.util.Locale;

/**
 * The app's Application: starts the foreground tracking that the socket and the response handlers
 * ask, and holds the app locale and the analytics tracker.
 */
public class MyApplication extends Application {

    /**
     * The locale the app shows its texts in; starts as the device's.
     */
    public static Locale locale;
    private static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once at start. A later change to the device language does not update it.
        locale = Locale.getDefault();
        // Runs in onCreate so the tracking sees every screen from the first.
        Foreground.init(this);
    }

    /**
     * synchronized, so threads asking at the same time still share a single tracker.
     */
    public static synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
