/*
 * Turns on the extra checks with configure after launch, then signs the same account in three
 * times. Before each try, setActiveStep tells the test server which check step the account is at.
 * The step value chooses the screen where the sign-in ends. The first two paths leave the user
 * signed out, and only the confirmed-age path sets DataController's sign-in flag.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.renbevia.velderioModule.activities.AccountVerificationActivity;
import com.renbevia.velderioModule.activities.CupisActivity;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.SkypeActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5, the checks that the operator asks at sign-in (config main.isAdditionalCheckExist, turned
 * on after the launch): identification leads to the payment service's page, a video call is
 * booked over Skype, and a confirmed age lets the sign-in finish.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInChecksTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void eachCheckTakesItsOwnWay() throws Exception {
        app = AppHost.launch();
        app.configure("{\"isAdditionalCheckExist\":true}");

        // Step 4 leads to a page in a web view, and the check reads the last URL that the
        // Robolectric shadow of that web view loaded.
        app.server.setActiveStep("alice", "4");
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof CupisActivity);
        assertEquals("http://localhost:18081/identification", shadowOf((WebView) app.find("cupis_web_view")).getLastLoadedUrl());
        // Backing out of the page returns to the welcome screen without a session.
        app.back();
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertFalse(DataController.getInstance().isSignIn());

        app.server.setActiveStep("alice", "5");
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof SkypeActivity);
        app.click("skype_send_btn");
        // Sending with both fields empty is refused with a dialog, which has to be dismissed
        // before typing.
        assertTrue(app.dialogTexts().contains("Please fill in all fields."));
        app.clickInDialog("dialog_btn");
        app.type("skype_login", "alice.walker");
        app.type("skype_date", "2030-01-02 10:00");
        app.click("skype_send_btn");
        assertTrue(app.dialogTexts().contains("Your details have been sent. We will call you on Skype."));
        app.clickInDialog("dialog_btn");
        // Once the details are sent, the flow returns to the welcome screen and nobody is signed
        // in.
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertFalse(DataController.getInstance().isSignIn());

        app.server.setActiveStep("alice", "20");
        app.signIn("alice", "Secret123");
        // Step 20 first asks for the age in a dialog. Closing the dialog opens the verification
        // screen, and only its confirm button completes the sign-in.
        assertTrue(app.dialogTexts().contains("Please confirm that you are 18 or older."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.top() instanceof AccountVerificationActivity);
        app.click("account_verification_confirm_btn");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(DataController.getInstance().isSignIn());
    }
}
