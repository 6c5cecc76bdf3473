package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for com.crashlytics.android.ndk.CrashlyticsNdk (Crashlytics NDK kit, not served by any
 * registry reachable here): a kit that reports nothing.
 */
public class CrashlyticsNdk extends Kit {
}
