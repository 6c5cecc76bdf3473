/*
 * Signs in as a user whose consents are not yet given, so the consent screen comes first, and
 * answers it in two rounds. With two answers confirm is refused; with all five it reaches the main
 * screen. The same radio buttons then show on the account's notification screen, where checked
 * reads their state. A change there is refused until the password is typed, and reopening the
 * screen shows the change kept.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.preferences.PreferencesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 26: the consents asked after signing in while they are not given (all five must be
 * answered), then the subscriptions changed from the account screen (the password is needed)
 * and shown changed when the account screen, which reads the profile, is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void givesTheConsentsThenChangesTheSubscriptions() throws Exception {
        app = AppHost.launch();
        app.signIn("bob", "Secret456");
        assertTrue(app.top() instanceof PreferencesActivity);
        app.click("messages_radio_button_yes");
        app.click("emails_radio_button_yes");
        app.click("b_confirm");
        assertTrue(app.dialogTexts().contains("Please answer every question."));
        app.clickInDialog("dialog_btn");
        app.click("sms_radio_button_no");
        app.click("push_notifications_radio_button_no");
        app.click("calls_radio_button_no");
        app.click("b_confirm");
        assertTrue(app.top() instanceof MainActivity);

        app.click("item_account");
        app.click("account_item_manage_notifications");
        // The answers given at sign-in show here already checked, so this screen reads what was
        // saved.
        assertTrue(checked("messages_radio_button_yes") && checked("emails_radio_button_yes") && checked("sms_radio_button_no"));
        app.click("emails_radio_button_no");
        app.click("b_confirm");
        assertTrue(app.dialogTexts().contains("Please enter your password."));
        app.clickInDialog("dialog_btn");
        app.type("password_editText", "Secret456");
        app.click("b_confirm");
        assertTrue(app.top() instanceof AccountActivity);

        // Going back and opening the account again makes the screen read the profile anew, so the
        // check below sees the stored answer, not the one left on the old screen.
        app.back();
        app.click("item_account");
        app.click("account_item_manage_notifications");
        assertTrue(checked("emails_radio_button_no") && checked("messages_radio_button_yes"));
    }

    private boolean checked(String idName) {
        return ((RadioButton) app.find(idName)).isChecked();
    }
}
