/*
 * Drives the wallet's deposit form with three kinds of amount and checks how each is handled. 2
 * and 1000.01 fall outside the 5 to 1000 USD range, and each brings a message that is dismissed
 * from a dialog while the confirm button stays gone. 600 is submitted until its confirm button
 * shows, and a further 500 then brings the daily-limit message while the submit button stays
 * enabled. The form view is fetched once from the deposit fragment and kept in a field, so the
 * deposit helper can fill it in and submit it.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of a deposit: an amount out of the method's range is stopped before it is sent, and
 * a deposit over the user's daily limit is refused by the payment system, the form left usable.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositRulesTest {

    private AppHost app;
    private View form;

    @After
    public void tearDown() {
        // app is assigned inside the test, so stop acts on whatever AppHost.launch returned.
        app.stop();
    }

    @Test
    public void amountsOutOfRangeOrOverTheDailyLimitAreRefused() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_wallet");
        app.click("wallet_deposit");
        app.settleUntil("Card holder");
        form = ViewController.getViewController().getDepositFragment().getView();
        ((TextView) form.findViewWithTag("holder")).setText("Alice Walker");

        deposit("2");
        app.settleUntil("The minimum amount is 5 USD");
        app.clickInDialog("dialog_btn");
        deposit("1000.01");
        app.settleUntil("The maximum amount is 1000 USD");
        app.clickInDialog("dialog_btn");
        // After the two refused amounts the confirm step must not have appeared at all.
        assertEquals(View.GONE, form.findViewById(R.id.payment_confirm_button).getVisibility());

        deposit("600");
        View confirm = form.findViewById(R.id.payment_confirm_button);
        // Settles at most 30 times and stops early once confirm is visible; if it never shows, the
        // loop ends without failing.
        for (int i = 0; i < 30 && confirm.getVisibility() != View.VISIBLE; i++) {
            app.settle();
        }
        deposit("500");
        app.settleUntil("Over your daily deposit limit");
        assertTrue(form.findViewById(R.id.payment_submit_button).isEnabled());
    }

    /**
     * Sets only the amount field by its tag, clicks submit and settles once, so the holder text
     * set earlier is kept for every call.
     */
    private void deposit(String amount) throws Exception {
        ((TextView) form.findViewWithTag("amount")).setText(amount);
        form.findViewById(R.id.payment_submit_button).performClick();
        app.settle();
    }
}
