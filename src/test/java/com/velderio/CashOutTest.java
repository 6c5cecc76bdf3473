/*
 * Signs in, opens My bets and the cash-out panel of an open bet, then goes through the automatic
 * rule (create, then cancel), a manual partial cash-out refused above its range and accepted
 * within it, and a full cash-out of the rest. Each action is followed by settle and by checks on
 * the dialog or screen texts. The numbers chain: 9.26 offered, 4 cashed out, and 9.26 − 4 = 5.26
 * left for the full cash-out.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 16: an open bet is cashed out from My bets: an automatic cash-out is set and cancelled, a
 * part over the allowed range is refused, a part within it is cashed out, then the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void cashesOutABet() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_my_bets");
        openCashOut();
        assertTrue(app.texts().contains("9.26 USD\n"));

        app.clickText("Automatic");
        app.slide();
        ((TextView) app.findOnScreen("auto_cash_out_text")).setText("12");
        app.findOnScreen("cash_out_button").performClick();
        app.settle();
        assertTrue(app.dialogTexts().contains("The auto cash-out rule is saved."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.texts().contains("CANCEL RULE\n"));
        // Advances the main looper's clock by one second between two presses of cash_out_button,
        // so anything posted with a delay up to then runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.findOnScreen("cash_out_button").performClick();
        app.settle();
        assertTrue(app.dialogTexts().contains("The cash-out rule is cancelled."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.texts().contains("CREATE RULE\n"));

        app.clickText("Manual");
        app.slide();
        ((Spinner) app.findOnScreen("transactions_spinner")).performItemClick(null, 1, 1);
        app.settle();
        assertTrue(app.texts().contains("Partial cash-out range (0.10 - 8.26 USD)"));
        ((TextView) app.findOnScreen("cash_out_text")).setText("9");
        app.findOnScreen("cash_out_button").performClick();
        app.settle();
        assertTrue(app.texts().contains("The amount must be at most 8.26 USD\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) app.findOnScreen("cash_out_text")).setText("4");
        app.findOnScreen("cash_out_button").performClick();
        app.settle();
        assertTrue(app.dialogTexts().contains("Cashed out\n4 USD\n"));
        app.clickInDialog("dialog_btn");
        // The bet's row then shows 4003 with a stake of 5.68.
        assertTrue(app.texts().contains("4003\nStake\n5.68\nUSD\n"));
        openCashOut();
        // 9.26 − 4 = 5.26 remains and is offered as a full cash-out.
        assertTrue(app.texts().contains("5.26 USD\nFull cash-out\n"));
        app.findOnScreen("cash_out_button").performClick();
        app.settle();
        assertTrue(app.dialogTexts().contains("Cashed out\n5.26 USD\n"));
        app.clickInDialog("dialog_btn");
        // Once the rest is cashed out, the bet no longer shows for these dates.
        assertTrue(app.texts().contains("No bets for these dates."));
    }

    /**
     * Used both at the start and after the partial cash-out to reopen the bet's panel.
     */
    private void openCashOut() throws Exception {
        app.findOnScreen("cashout_view").performClick();
        app.settle();
    }
}
