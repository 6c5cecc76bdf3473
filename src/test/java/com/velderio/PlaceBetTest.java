/*
 * Places three bets in turn from the slip and reads the slip bar's balance after each, so every
 * stake is seen to leave the 500 balance once: 10 for the single, 10 for the multiple and 6 for
 * the system bet. Each placement ends by closing the success dialog and sliding, which brings the
 * bar with the balance into view.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: a single bet (the row's maximum stake first, which is over the balance, then a stake of
 * zero, which the server refuses), then a multiple and a 2/3 system bet are placed from the slip;
 * the balance follows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceBetTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void placesSingleMultipleAndSystemBets() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        BetSteps.pickLive(app, 0, 0);
        BetSteps.openSlip(app);
        app.click("max_stake_button");
        assertEquals("5000", ((EditText) app.find("stake_ed_text_single")).getText().toString());
        app.click("place_single_button");
        // 5000 is the row's maximum, far above the 500 balance, so the app refuses it and the
        // balance later reads 490.00 after only the stake of 10.
        assertTrue(app.dialogTexts().contains("Your balance is too low."));
        app.clickInDialog("dialog_btn");
        app.type("stake_ed_text_single", "");
        app.type("stake_ed_text_single", "0");
        app.click("place_single_button");
        assertTrue(app.dialogTexts().contains("Wrong stake or selections"));
        app.clickInDialog("dialog_btn");
        app.type("stake_ed_text_single", "10");
        app.click("place_single_button");
        assertTrue(app.dialogTexts().contains("Your bet is placed."));
        app.clickInDialog("dialog_btn");
        app.slide();
        assertTrue(app.texts().contains("Bet slip\n0\nUSD\n490.00\n"));

        BetSteps.pickLive(app, 0, 0, 1);
        BetSteps.pickLive(app, 1, 0);
        BetSteps.openSlip(app);
        assertTrue(app.texts().contains("Multiple\n"));
        app.type("unit_stake_ed_text", "10");
        app.click("place_bet_button");
        assertTrue(app.dialogTexts().contains("Your bet is placed."));
        app.clickInDialog("dialog_btn");
        app.slide();
        // The multiple's unit stake of 10 is its whole stake, one combination, so 490.00 drops to
        // 480.00.
        assertTrue(app.texts().contains("Bet slip\n0\nUSD\n480.00\n"));

        BetSteps.pickLive(app, 0, 0, 1);
        BetSteps.pickLive(app, 1, 0);
        BetSteps.openSlip(app);
        ((Spinner) app.find("bet_slip_type_spinner")).setSelection(2);
        app.find("unit_stake_ed_text").requestFocus();
        app.type("unit_stake_ed_text", "2");
        app.settle();
        assertTrue(app.texts().contains("2/3(3 opt. )\n"));
        // Total stake is unit times combinations: 2/3 over three picks gives 3 doubles, so 3 × 2 =
        // 6.00, and 480.00 − 6.00 = 474.00.
        assertTrue(app.texts().contains("Total stake\nUSD\n6.00\n"));
        app.click("place_bet_button");
        assertTrue(app.dialogTexts().contains("Your bet is placed."));
        app.clickInDialog("dialog_btn");
        app.slide();
        assertTrue(app.texts().contains("Bet slip\n0\nUSD\n474.00\n"));
    }
}
