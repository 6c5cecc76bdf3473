package io.fabric.sdk.android;

/**
 * Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, not served by any registry reachable here):
 * the type of the kits handed to Fabric.with. Crash reporting is not rebuilt.
 */
public abstract class Kit {
}
