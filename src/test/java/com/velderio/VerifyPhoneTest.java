package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.VerifyAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5, the phone check from the account screen: a new code is sent; the code sent at sign-in,
 * now replaced, is refused and not reported verified; the new one verifies the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void phoneCodeVerifiesTheAccount() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        // Read before a new code is sent, so this is the sign-in code.
        String signInCode = app.server.phoneCode("alice");
        app.click("item_account");
        app.click("account_item_verify_account");
        assertTrue(app.top() instanceof VerifyAccountActivity);

        app.click("verify_account_send_code_btn");
        assertTrue(app.dialogTexts().contains("The verification code has been sent."));
        app.clickInDialog("dialog_btn");

        // The replaced sign-in code must be refused.
        app.type("verify_account_code", signInCode);
        app.click("verify_account_verify_btn");
        assertTrue(app.dialogTexts().contains("Wrong verification code"));
        // A refusal must not also report the phone verified.
        assertFalse(app.dialogTexts().contains("Your account is verified."));
        app.clickInDialog("dialog_btn");

        // The server is read again for the new code.
        app.type("verify_account_code", app.server.phoneCode("alice"));
        app.click("verify_account_verify_btn");
        assertTrue(app.dialogTexts().contains("Your account is verified."));
    }
}
