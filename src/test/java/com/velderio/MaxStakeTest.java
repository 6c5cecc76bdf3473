package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: the slip's maximum stake for a multiple bet (the lower market limit of its games) is
 * the stake that the bet is placed with.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxStakeTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void placesAMultipleAtTheMaximumStake() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        // One live pick and one prematch pick make a multiple.
        BetSteps.pickLive(app, 0, 0);
        BetSteps.pickPrematch(app, 0, 0, 1, 2);
        BetSteps.openSlip(app);
        assertTrue(app.texts().contains("Multiple\n"));
        app.click("max_button");
        // Max fills in the lower of the games' market limits, 500.
        assertEquals("500", ((TextView) app.find("unit_stake_ed_text")).getText().toString());
        // A possible win of 1860.00 on a stake of 500 means combined odds of 3.72.
        assertTrue(app.texts().contains("Possible win\nUSD\n1860.00\n"));
        app.click("place_bet_button");
        assertTrue(app.dialogTexts().contains("Your bet is placed."));
        app.clickInDialog("dialog_btn");
        app.slide();
        // A placed bet empties the slip.
        assertTrue(app.texts().contains("Bet slip\n0\nUSD\n0.00\n"));
    }
}
