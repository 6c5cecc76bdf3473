/*
 * Walks a guest into the apps list, taps its one button twice, and reads what the app sent outside
 * itself from app.outside. The first tap sends a view intent for the download. After install
 * registers the package on the shadow package manager, the second tap sends an intent aimed at
 * that package. Going back and reopening the list is what lets the button be read again, now
 * showing OPEN.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renbevia.velderioModule.ourApps.activities.OurAppsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 30: our apps from the drawer, signed out: an app not on the phone is downloaded from the
 * config's address; once installed it is opened instead.
 */
@RunWith(RobolectricTestRunner.class)
public class OurAppsTest {

    private static final String SAMPLE = "org.example.sampleapp";

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void downloadsAnAppThenOpensIt() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        app.click("item_our_apps_sign_out");
        assertTrue(app.top() instanceof OurAppsActivity);
        assertTrue(app.texts().contains("INSTALL"));
        app.click("install_or_open");
        // Index 0 is the first intent the app sent outside; the later open intent lands at index
        // 1.
        Intent download = app.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost:18081/apps/sampleapp.apk", download.getDataString());

        install(SAMPLE);
        app.back();
        app.click("item_our_apps_sign_out");
        assertTrue(app.texts().contains("OPEN"));
        app.click("install_or_open");
        assertEquals(SAMPLE, app.outside.get(1).getComponent().getPackageName());
    }

    // The phone gets the app: its package and its launcher screen.
    private static void install(String packageName) {
        // Registers the package and gives it a launcher screen, its name plus .Start, that answers
        // ACTION_MAIN with CATEGORY_LAUNCHER, so a lookup for the package's launch screen finds
        // one; for the sample that is org.example.sampleapp.Start.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(packages).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Start");
        shadowOf(packages).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packages).addIntentFilterForActivity(launcher, filter);
    }
}
