package com.velderio;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.PersonalDetailsTabs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17, the account and its personal details from the drawer: the account screen shows the
 * user; the details are filled from the profile, an edit with a wrong password is refused (the
 * server's details come back when they are opened again), and a saved edit is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void editsTheContactDetails() throws Exception {
        app = AppHost.launch();
        // The server's user alice has ID 1001 and a balance of 500.0 USD.
        app.signIn("alice", "Secret123");
        app.click("item_account");
        assertTrue(app.top() instanceof AccountActivity);
        // texts() ends each shown text with a line break, so these strings match neighbouring
        // views in layout order.
        assertTrue(app.texts().contains("alice\nID: 1001\n"));
        assertTrue(app.texts().contains("500.0\nUSD\n"));

        openAccountDetails();
        assertTrue(app.texts().contains("Springfield\n1 Main Street\n5550100\n"));
        app.type("data_editText_city", "Shelbyville");
        // One character short of the password, so the city edit is refused.
        app.type("passwd_editText", "Secret12");
        app.click("acc_btn_save");
        app.settleUntil("The current password is wrong");
        app.clickInDialog("dialog_btn");
        // Leaving and reopening reads the details again, so after the refusal the server's
        // Springfield shows.
        app.back();
        openAccountDetails();
        // settleUntil is used because the details may come after settle() finds the screen quiet.
        app.settleUntil("Springfield\n");

        app.type("data_editText_city", "Shelbyville");
        app.type("passwd_editText", "Secret123");
        app.click("acc_btn_save");
        app.settleUntil("Your details have been saved.");
        app.clickInDialog("dialog_btn");
        app.back();
        openAccountDetails();
        app.settleUntil("Shelbyville\n1 Main Street\n5550100\n");
    }

    private void openAccountDetails() throws Exception {
        app.click("account_item_personal_details");
        assertTrue(app.top() instanceof PersonalDetailsTabs);
        assertTrue(app.texts().contains("First name\nAlice\nLast name\nWalker"));
        ((TabLayout) app.find("personal_details_tabs")).getTabAt(1).select();
        // The second tab's fields come into view only as the panel moves, which slide() runs.
        // texts() leaves out what is off the screen.
        app.slide();
    }
}
