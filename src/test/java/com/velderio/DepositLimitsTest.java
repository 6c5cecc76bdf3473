package com.velderio;

import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.DepositLimitsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22, the deposit limits from the account screen: the server's limits shown, a form with an
 * empty limit refused, and new limits saved and shown when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositLimitsTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void savesTheDailyWeeklyAndMonthlyLimits() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_account");
        app.click("account_item_deposit_limits");
        assertTrue(app.top() instanceof DepositLimitsActivity);
        // The weekly and monthly labels show no value. Only the daily limit of 1000 is set.
        app.settleUntil("Daily limit\n1000\nWeekly limit\nMonthly limit\n");

        // Only the weekly field is filled, so the save is refused.
        app.type("max_week", "1500");
        app.click("dep_limit_update_save");
        app.settleUntil("Please fill in all fields.");
        app.clickInDialog("dialog_btn");
        // The weekly field keeps its 1500 from the refused try.
        app.type("max_day", "300");
        app.type("max_month", "3000");
        app.click("dep_limit_update_save");
        app.settleUntil("Your deposit limits are saved.");
        app.clickInDialog("dialog_btn");

        // Leaving and reopening the screen shows the limits again as the server returns them.
        app.back();
        app.click("account_item_deposit_limits");
        app.settleUntil("Daily limit\n300\nWeekly limit\n1500\nMonthly limit\n3000\n");
    }
}
