package com.velderio;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5, the activation code: on the site that asks for it in the app (site id 325, set after the
 * launch), signing in to an account not yet activated opens the code dialog; a wrong code is
 * refused, the right one activates the account, which then signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void activationCodeUnlocksTheSignIn() throws Exception {
        app = AppHost.launch();
        // This is set after the launch and applies to the sign-ins that follow.
        app.configure("{\"site_id\":325}");

        app.signIn("dan", "Secret789");
        assertTrue(app.dialogTexts().contains("Activate account"));
        sendCode("654321");
        assertTrue(app.dialogTexts().contains("Wrong verification code"));
        // The account stays unactivated, so the next sign-in opens the code dialog again.
        app.clickInDialog("dialog_btn");

        app.signIn("dan", "Secret789");
        // This is the code the test server issued for dan.
        sendCode(app.server.verificationCode("dan"));
        assertTrue(app.dialogTexts().contains("Your account is activated."));
        app.clickInDialog("dialog_btn");

        app.signIn("dan", "Secret789");
        // Only now does the sign-in reach the main screen.
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(DataController.getInstance().isSignIn());
    }

    /**
     * The code field is in the dialog, not the activity, so it is looked up by name in the
     * dialog's views.
     */
    private void sendCode(String code) throws Exception {
        ((TextView) app.dialog().findViewById(app.top().getResources().getIdentifier("v_code", "id", app.top().getPackageName()))).setText(code);
        app.clickInDialog("verify_btn");
    }
}
