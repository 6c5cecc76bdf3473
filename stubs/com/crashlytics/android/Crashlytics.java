package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK, not served by any registry
 * reachable here): a kit that reports nothing.
 */
public class Crashlytics extends Kit {
}
