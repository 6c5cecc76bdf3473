/*
 * Signs in a user with 500.00 on the main balance and tries, one screen at a time, to move more
 * than that out: 500.01 to the casino, 600 by withdrawal and by transfer to another user, and 700
 * at a bet shop. After each try, refused waits for the refusal and closes its dialog before going
 * back. The end checks that the main and casino balances still read 500.00 and 50.00.
 */
package com.velderio;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.WalletActivityTabs;
import com.renbevia.velderioModule.controllers.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule under every way money leaves the main balance: an amount above the balance is refused
 * (a transfer to the casino, a withdrawal, a transfer to another user, a withdrawal at a bet
 * shop), and the balance stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class OverBalanceTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void amountsAboveTheBalanceAreRefused() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_wallet");
        app.click("wallet_balance");
        ((TabLayout) app.find("screen_tabs")).getTabAt(WalletActivityTabs.Tab.TRANSFER.ordinal()).select();
        app.slide();
        app.type("transfer_amount", "500.01");
        app.click("transfer_button");
        refused();
        app.back();

        app.click("wallet_withdraw");
        app.settleUntil("IBAN");
        // The withdraw form is read from the fragment the view controller holds, and its fields
        // are found by tag, not by id.
        View form = ViewController.getViewController().getWithdrawFragment().getView();
        ((TextView) form.findViewWithTag("iban")).setText("DE001234");
        ((TextView) form.findViewWithTag("amount")).setText("600");
        form.findViewById(R.id.payment_submit_button).performClick();
        refused();
        form.findViewById(9999).performClick();
        ((TextView) form.findViewWithTag("to_user")).setText("bob");
        ((TextView) form.findViewWithTag("amount")).setText("600");
        form.findViewById(R.id.payment_submit_button).performClick();
        refused();
        app.back();

        app.click("wallet_branches");
        app.clickText("Springfield");
        app.findAll("selection_text_view").get(0).performClick();
        app.type("branches_amount", "700");
        app.click("branches_withdraw");
        refused();
        app.back();

        app.click("wallet_balance");
        app.settleUntil("Main balance\nUSD\n500.00\n");
        app.settleUntil("Casino balance\nUSD\n50.00\n");
    }

    /**
     * Blocks until the refusal text shows, then dismisses the dialog so the next click reaches the
     * screen beneath it.
     */
    private void refused() throws Exception {
        app.settleUntil("Insufficient balance");
        app.clickInDialog("dialog_btn");
    }
}
