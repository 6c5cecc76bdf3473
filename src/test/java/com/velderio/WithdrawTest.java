/*
 * Reaches the withdrawal form through the wallet and fills its fields, found by tag on the
 * fragment that ViewController holds. It submits the form, switches the same form to a transfer to
 * another user, and finally withdraws at a branch chosen by city. The final balance accounts for
 * all three amounts: 500 - 30 - 10 - 25 = 435.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.velderioModule.controllers.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 19, the ways money leaves the main balance from the wallet: a withdrawal through the
 * payment system, a transfer to another user, and a withdrawal to collect at a bet shop.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void withdrawsTransfersToABuddyAndWithdrawsAtABetShop() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_wallet");
        app.click("wallet_withdraw");
        // IBAN shows once the payment system's fields are built, so the form is filled only after
        // it appears.
        app.settleUntil("IBAN");
        assertTrue(app.top() instanceof DepositWithdrawActivityTabs);
        assertTrue(app.texts().contains("Bank transfer\nE-wallet\nBuddyToBuddy"));

        // The same form view is kept for both submissions; its fields are looked up by tag, not by
        // layout id.
        View form = ViewController.getViewController().getWithdrawFragment().getView();
        ((TextView) form.findViewWithTag("iban")).setText("DE001234");
        ((TextView) form.findViewWithTag("amount")).setText("30");
        form.findViewById(R.id.payment_submit_button).performClick();
        app.settleUntil(" is filed");
        app.clickInDialog("dialog_btn");

        form.findViewById(9999).performClick();
        ((TextView) form.findViewWithTag("to_user")).setText("bob");
        ((TextView) form.findViewWithTag("amount")).setText("10");
        form.findViewById(R.id.payment_submit_button).performClick();
        app.settleUntil("The transfer is complete.");
        app.clickInDialog("dialog_btn");
        app.back();

        app.click("wallet_branches");
        assertTrue(app.top() instanceof WithdrawFromBranchesActivity);
        app.clickText("Springfield");
        // Choosing the city lists its branch addresses, and the second address's selection view is
        // then tapped.
        assertTrue(app.texts().contains("5 Market Square\n2 Station Road\n"));
        app.findAll("selection_text_view").get(1).performClick();
        app.type("branches_amount", "25");
        app.click("branches_withdraw");
        app.settleUntil("The transfer is complete.");
        app.clickInDialog("dialog_btn");
        app.back();
        app.click("wallet_balance");
        // All three amounts leave the main balance, including the filed bank withdrawal, so the
        // test waits for the balance page to show 435.00.
        app.settleUntil("Main balance\nUSD\n435.00");
    }
}
