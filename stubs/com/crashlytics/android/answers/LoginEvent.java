package com.crashlytics.android.answers;

/**
 * Stand-in for com.crashlytics.android.answers.LoginEvent (Answers analytics, not served by any
 * registry reachable here): its attributes are accepted and dropped.
 */
public class LoginEvent {

    public LoginEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
