/*
 * Signs in with remember-me ticked and opens the password change from the account screen. It tries
 * a wrong current password, then the right one, and checks that the new password replaces the
 * stored one in the preferences. It then signs out and signs in again with the new password.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.settings.ProfileSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 4, the password change from the account screen: a wrong current password is refused; a
 * change is remembered for the next automatic sign-in, and the new password signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void changedPasswordIsRememberedAndSignsIn() throws Exception {
        app = AppHost.launch();
        ((CheckBox) app.find("welcome_remember_me")).setChecked(true);
        // The remember-me box was ticked before this sign-in; the preference check after the
        // change depends on that.
        app.signIn("alice", "Secret123");
        app.click("item_account");
        assertTrue(app.top() instanceof AccountActivity);
        app.click("account_item_change_password");
        assertTrue(app.top() instanceof ChangePasswordActivity);

        // This current password is one character short of the real one, so only that field is
        // wrong while the new and confirm fields agree.
        app.type("change_password_current", "Secret12");
        app.type("change_password_new", "Newpass123");
        app.type("change_password_confirm", "Newpass123");
        app.click("change_password_btn");
        assertTrue(app.dialogTexts().contains("The current password is wrong"));
        app.clickInDialog("dialog_btn");

        // Only the current field is retyped; the new and confirm fields keep the values from the
        // failed try.
        app.type("change_password_current", "Secret123");
        app.click("change_password_btn");
        assertTrue(app.dialogTexts().contains("Your password has been changed."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.top() instanceof AccountActivity);
        // Read with "" as the default, so a missing key fails the comparison just as an old
        // password would.
        assertEquals("Newpass123", ProfileSettings.getFromPrefs(RuntimeEnvironment.getApplication(), "__PASSWORD__", ""));

        // Signing out and signing in again with the new password checks that the server accepts
        // it.
        app.click("logout_btn");
        app.click("item_sign_in");
        app.signIn("alice", "Newpass123");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(DataController.getInstance().isSignIn());
    }
}
