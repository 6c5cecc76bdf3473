package com.velderio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part, as a device does it: RxJava looks the platform up (android.os.Build$VERSION)
 * through the system class loader, which on a device holds the platform. Under Robolectric the
 * platform lives in the sandbox's class loader, so that one answers (robolectric.properties
 * instruments rx.internal.util for this shadow).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        // The loader that holds android.os.Build holds the platform classes RxJava looks for.
        return android.os.Build.class.getClassLoader();
    }
}
