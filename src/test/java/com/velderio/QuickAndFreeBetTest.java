package com.velderio;

import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: with quick bet on, a tap on an odd places a bet of the quick-bet stake at once; a
 * single bet in the slip can be placed with the user's free bet, which leaves the balance as it
 * is.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAndFreeBetTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void placesAQuickBetAndAFreeBet() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        BetSteps.pickLive(app, 0);
        app.clickItem("type_start_list", 0);
        ((CompoundButton) app.find("quickbet_switch")).setChecked(true);
        app.settle();
        ((TextView) app.dialog().findViewById(app.top().getResources().getIdentifier("dialog_quickbet_stake", "id", app.top().getPackageName()))).setText("5");
        app.clickInDialog("dialog_quickbet_save");
        // The saved quick-bet stake is shown as 5.0.
        assertTrue(app.texts().contains("Quick bet\n5.0\n"));
        app.findAll("qb_marketbar_1").get(0).performClick();
        app.settle();
        assertTrue(app.dialogTexts().contains("Your bet is placed."));
        app.clickInDialog("dialog_btn");
        // 500.00 - 5 = 495.00, and the slip stays empty because the quick bet was placed without
        // it.
        assertTrue(app.texts().contains("Bet slip\n0\nUSD\n495.00\n"));

        ((CompoundButton) app.find("quickbet_switch")).setChecked(false);
        // With quick bet off, the tap adds the odd to the slip and places nothing.
        app.findAll("qb_marketbar_1").get(1).performClick();
        app.back();
        BetSteps.openSlip(app);
        app.click("free_bet_check");
        app.click("place_single_button");
        assertTrue(app.dialogTexts().contains("Your bet is placed."));
        // A free bet takes nothing from the balance, which stays at 495.00.
        assertTrue(app.texts().contains("Bet slip\n0\nUSD\n495.00\n"));
    }
}
