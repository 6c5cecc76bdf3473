package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by any registry reachable
 * here): accepts the kits and starts nothing, since crash reporting is not rebuilt.
 */
public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
