/*
 * Tries a wrong password, then the right one with the remember-me box ticked, and checks the
 * screen, DataController's flag and the balance text each time. The stored() helper reads the
 * saved credentials back from preferences through ProfileSettings. Because its default is the
 * empty string, the sign-out checks pass whether the keys were blanked or removed.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.settings.ProfileSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: a refused sign-in keeps the welcome screen; a remembered one opens the main screen and
 * stores the user; signing out from the drawer forgets the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void refusedThenRememberedSignInAndSignOut() throws Exception {
        app = AppHost.launch();

        // The password lacks its last digit, so only the credentials differ from the sign-in
        // accepted below.
        app.signIn("alice", "Secret12");
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertTrue(app.dialogTexts().contains("Wrong username or password"));
        assertFalse(DataController.getInstance().isSignIn());
        // The error dialog must be closed before the welcome form can be used again.
        app.clickInDialog("dialog_btn");

        ((CheckBox) app.find("welcome_remember_me")).setChecked(true);
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(DataController.getInstance().isSignIn());
        // 500.00 is the account's balance, which shows only while signed in.
        assertTrue(app.texts().contains("500.00"));
        assertEquals("alice", stored("__USERNAME__"));
        assertEquals("Secret123", stored("__PASSWORD__"));

        app.click("item_logout");
        assertFalse(DataController.getInstance().isSignIn());
        assertFalse(app.texts().contains("500.00"));
        assertEquals("", stored("__USERNAME__"));
        assertEquals("", stored("__PASSWORD__"));
    }

    /**
     * Returns the empty string when the key is absent, which is what the sign-out checks expect.
     */
    private static String stored(String key) {
        return ProfileSettings.getFromPrefs(RuntimeEnvironment.getApplication(), key, "");
    }
}
