/*
 * Drives one session through AppHost, which launches the app, clicks views by resource name and
 * reports the top activity and visible text. Each step is checked twice: on the screen reached and
 * on the sign-in flag of the DataController singleton. The second sign-in uses exactly the
 * credentials that worked before, so its refusal can only come from the exclusion the button
 * recorded.
 */
package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.SelfExclusionActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22, a self-exclusion from the account screen: it signs the user out at once, and the
 * account can't sign in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfExclusionTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void selfExclusionSignsOutForGood() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_account");
        app.click("account_item_self_exclusion");
        assertTrue(app.top() instanceof SelfExclusionActivity);
        // Each visible text is followed by a newline in texts(), so including it keeps the match
        // to this exact period label and not to a longer one starting the same way.
        assertTrue(app.texts().contains("6 months\n"));
        app.click("self_exclusion_btn");
        assertTrue(app.top() instanceof MainActivity);
        assertFalse(DataController.getInstance().isSignIn());

        // The sign-in is reopened from the main screen's drawer item, with nothing changed in the
        // credentials.
        app.click("item_sign_in");
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertTrue(app.dialogTexts().contains("Wrong username or password"));
        assertFalse(DataController.getInstance().isSignIn());
    }
}
