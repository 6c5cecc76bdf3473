package com.crashlytics.android.answers;

/**
 * Stand-in for com.crashlytics.android.answers.CustomEvent (Answers analytics, not served by any
 * registry reachable here): a named event whose attributes are accepted and dropped.
 */
public class CustomEvent {

    public CustomEvent(String eventName) {
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
