package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.LanguageTypes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the launch with no remembered user ends on the welcome screen with a session, the site
 * name of the config and the language of the resources.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void launchOpensTheSessionAndShowsTheWelcomeScreen() throws Exception {
        // With no remembered user, the launch ends at the welcome screen.
        app = AppHost.launch();

        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertTrue(app.texts().contains("SIGN IN"));
        // A session id exists before anyone signs in.
        assertNotNull(AppData.getSessionId());
        assertEquals("Velderio", ((TextView) app.find("welcome_site_name")).getText().toString());
        // The app's language type and the resources' locale both agree on English.
        assertEquals(LanguageTypes.ENG, DataController.appSettings.getCurrentLanguageType());
        assertEquals("en", app.top().getResources().getConfiguration().locale.getLanguage());
    }
}
