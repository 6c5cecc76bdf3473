package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 11: on a device whose language the app does not offer, a guest's new language restarts the
 * app at the welcome screen, in that language, offering to sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class GuestLanguageTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aGuestsLanguageChangeRestartsAtTheWelcomeScreen() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        app.clickMenu("action_settings");
        ((Spinner) app.find("sett_league_spinner")).setSelection(1);
        app.settle();
        // Even for a guest, the change restarts at the welcome screen, whose bar offers to sign
        // in.
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertEquals("ru", app.top().getResources().getConfiguration().locale.getLanguage());
        assertTrue(app.find("welcome_open_login_bar").isShown());
    }
}
