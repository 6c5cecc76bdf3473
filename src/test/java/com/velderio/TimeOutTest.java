/*
 * Sets a 24-hour time-out from the account screen, signs out with the account page's own button,
 * and signs in again with unchanged credentials. The period cannot end during the test, so the
 * refusal must come from the time-out. The sign-in flag is checked at the end to show that no
 * session was started.
 */
package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.TimeOutActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22, a time-out from the account screen: the period set, and after signing out the account
 * can't sign in until it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeOutTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void timedOutAccountCannotSignIn() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_account");
        app.click("account_item_time_out");
        assertTrue(app.top() instanceof TimeOutActivity);
        assertTrue(app.texts().contains("24 hours\n"));
        app.click("time_out_btn");
        // The confirmation does not show right after the click, so the test waits for its text
        // before dismissing it.
        app.settleUntil("Your time-out period is set.");
        app.clickInDialog("dialog_btn");

        app.back();
        // The sign-out here goes through the account screen's button, not the drawer item.
        app.click("logout_btn");
        app.click("item_sign_in");
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertTrue(app.dialogTexts().contains("Wrong username or password"));
        assertFalse(DataController.getInstance().isSignIn());
    }
}
