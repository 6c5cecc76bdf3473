/*
 * Visits the deposit list and then the withdrawal list, waiting on each for a known request.
 * Cancelling withdrawal 8002 must update both its status text and the profile balance that
 * DataController holds. Reopening the request then has to show it without a cancel option.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.DepositStatusActivity;
import com.renbevia.velderioModule.activities.WithdrawStatusActivity;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20, the request lists of the wallet: the deposits, and the withdrawals, where a new one is
 * cancelled (its money back on the balance) and then offers no cancel any more.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalStatusTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsTheRequestsAndCancelsANewWithdrawal() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_wallet");
        app.click("wallet_deposit_status");
        assertTrue(app.top() instanceof DepositStatusActivity);
        app.settleUntil("Card\nUSD\n500\nID: 8001\n");
        app.back();

        app.click("wallet_withdraw_status");
        assertTrue(app.top() instanceof WithdrawStatusActivity);
        // New is the status that still offers a cancel button.
        app.settleUntil("Bank transfer\nUSD\n25\nID: 8002\nNew\n");
        app.click("withdraw_status_item_click_view");
        app.click("button_cancel");
        app.settleUntil("ID: 8002\nCancelled\n");
        // 500 + 25 = 525: the cancelled request's amount returns to the balance, and the delta
        // allows for float rounding.
        assertEquals(525f, DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance(), 0.001f);

        app.click("withdraw_status_item_click_view");
        // Reopening the cancelled request must not show the CANCEL label.
        assertFalse(app.texts().contains("CANCEL\n"));
    }
}
