package com.crashlytics.android.answers;

/**
 * Stand-in for com.crashlytics.android.answers.SignUpEvent (Answers analytics, not served by any
 * registry reachable here): its fields are accepted and dropped.
 */
public class SignUpEvent {

    public SignUpEvent putMethod(String method) {
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        return this;
    }

    public SignUpEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
