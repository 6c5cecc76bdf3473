/*
 * Checks the automatic sign-in at launch: the test writes a user name and password into the app's
 * preferences, launches the app through AppHost, and expects a signed-in main screen without any
 * sign-in step of its own.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.settings.ProfileSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: a user remembered from an earlier sign-in is signed in again at the launch. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    private AppHost app;

    @After
    public void tearDown() {
        // Runs after the test whether it passes or fails, so a launched app never carries over
        // into the next test.
        app.stop();
    }

    @Test
    public void rememberedUserIsSignedInAtLaunch() throws Exception {
        // Both keys are written before AppHost.launch(), so the preferences already hold them when
        // the app starts.
        ProfileSettings.saveToPrefs(RuntimeEnvironment.getApplication(), "__USERNAME__", "alice");
        ProfileSettings.saveToPrefs(RuntimeEnvironment.getApplication(), "__PASSWORD__", "Secret123");

        app = AppHost.launch();

        assertTrue(DataController.getInstance().isSignIn());
        assertTrue(app.top() instanceof MainActivity);
        // Besides the flag and the activity, the screen must show 500.00.
        assertTrue(app.texts().contains("500.00"));
    }
}
