package com.crashlytics.android.answers;

/**
 * Stand-in for com.crashlytics.android.answers.Answers (Answers analytics, not served by any
 * registry reachable here): accepts the events and sends nothing.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logSignUp(SignUpEvent event) {
    }

    public void logLogin(LoginEvent event) {
    }

    public void logCustom(CustomEvent event) {
    }
}
