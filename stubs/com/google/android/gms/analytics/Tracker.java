package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics, not served by any
 * registry reachable here): the tracker MyApplication.getDefaultTracker() returns; hits are
 * accepted and sent nowhere.
 */
public class Tracker {

    public void send(Map<String, String> params) {
    }
}
