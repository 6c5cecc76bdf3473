package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.DepositLimitsActivity;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.rey.material.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 31: with the config's operator-integration flag on, the sign-in, the profile and the
 * deposit limits go as signed HTTP calls to the operator's endpoint: a call signed with another
 * key is refused, then the sign-in with the shared key reads the profile and sets the limits.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorIntegrationTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signsInReadsTheProfileAndSetsLimitsOverHttp() throws Exception {
        app = AppHost.launch();
        // A key other than the endpoint's fails the signature check, so the sign-in must stop on
        // the welcome screen with nobody signed in.
        app.configure("{\"operatorIntegrationEnabled\":true,\"partnerSharedKey\":\"another-key\"}");
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertTrue(app.dialogTexts().contains("Wrong request signature"));
        assertFalse(DataController.getInstance().isSignIn());

        app.clickInDialog("dialog_btn");
        // The integration flag is not sent again here, and the next sign-in still expects it to be
        // on.
        app.configure("{\"partnerSharedKey\":\"stand-in-shared-key\"}");
        // The sign-in is retried from the welcome screen; reaching the main screen shows the
        // shared key was accepted.
        app.click("welcome_sign_in");
        assertTrue(app.top() instanceof MainActivity);
        app.click("item_account");
        assertTrue(app.texts().contains("alice\nID: 1001\n"));

        app.click("account_item_deposit_limits");
        assertTrue(app.top() instanceof DepositLimitsActivity);
        // 1000 is the daily limit the operator already holds for alice, read over HTTP.
        assertEquals("1000", ((EditText) app.find("max_day")).getText().toString());
        app.type("max_week", "3000");
        app.type("max_month", "9000");
        app.click("dep_limit_update_save");
        assertTrue(app.dialogTexts().contains("Your deposit limits are saved."));
        app.clickInDialog("dialog_btn");
        // Leaving and reopening the screen reads the limits again, so 3000 proves the weekly limit
        // was stored and is not just left in the field.
        app.back();
        app.click("account_item_deposit_limits");
        assertEquals("3000", ((EditText) app.find("max_week")).getText().toString());
    }
}
