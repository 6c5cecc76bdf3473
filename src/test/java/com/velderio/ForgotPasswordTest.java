package com.velderio;

import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.ForgetPasswordActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4, the forgotten password from the sign-in bar: a malformed address is refused on the form,
 * an address of no account by the server, and an account's address gets the reset mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void resetMailGoesOnlyToAnAccountsAddress() throws Exception {
        app = AppHost.launch();
        app.click("welcome_open_login_bar");
        app.click("welcome_forgot_password");
        assertTrue(app.top() instanceof ForgetPasswordActivity);

        // With no @, the address is refused on the form.
        app.type("forget_password_email", "alice.example.com");
        app.click("forget_password_btn");
        assertTrue(app.dialogTexts().contains("Please enter a valid email address."));
        app.clickInDialog("dialog_btn");

        // A well-formed address of no account is refused by the server with its own message.
        app.type("forget_password_email", "nobody@example.com");
        app.click("forget_password_btn");
        assertTrue(app.dialogTexts().contains("This email address is not valid."));
        app.clickInDialog("dialog_btn");

        // An account's address gets the mail, and closing the dialog returns to the welcome
        // screen.
        app.type("forget_password_email", "alice@example.com");
        app.click("forget_password_btn");
        assertTrue(app.dialogTexts().contains("Please check your email to reset your password."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.top() instanceof WelcomeViewActivity);
    }
}
