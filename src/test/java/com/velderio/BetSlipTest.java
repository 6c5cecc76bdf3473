package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: odds picked on the lists go into the bet slip, which follows the server's pushes: a new
 * price waits to be accepted, a blocked game and a removed event stop the bet. An empty slip asks
 * for a pick and has no PLACE BET.
 */
@RunWith(RobolectricTestRunner.class)
public class BetSlipTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void slipFollowsPriceBlockedAndDeletedUpdates() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        BetSteps.openSlip(app);
        // Taps where PLACE BET would be on an empty slip. The assertions below check that this
        // opens no dialog.
        BetSteps.tapPlaceBet(app);
        // The slip's title is followed by the number of picks.
        assertTrue(app.texts().contains("Bet slip\n0\n"));
        assertTrue(app.texts().contains("Pick an odd to add a bet\n"));
        assertFalse(app.texts().contains("PLACE BET"));
        assertNull(app.dialog());
        app.back();
        app.slide();

        // Two games from sport row 0 and one from sport row 1 make three picks, hence the count of
        // 3 and Multiple.
        BetSteps.pickLive(app, 0, 0, 1);
        BetSteps.pickLive(app, 1, 0);
        BetSteps.openSlip(app);
        assertTrue(app.texts().contains("Bet slip\n3\n"));
        assertTrue(app.texts().contains("Multiple\n"));
        assertTrue(app.texts().contains("Odds\n12.21\n"));

        // A pushed price change only shows once the main thread has run, hence settle before the
        // check.
        app.server.setEventPrice("300001", 1.65);
        app.settle();
        assertTrue(app.texts().contains("Odds\n12.99\n"));
        app.click("place_bet_button");
        // A slip with an unaccepted price change is refused until ACCEPT CHANGES is tapped.
        assertTrue(app.dialogTexts().contains("Prices have changed. Please accept the changes first."));
        app.clickInDialog("dialog_btn");
        app.click("accept_button");
        assertFalse(app.texts().contains("ACCEPT CHANGES"));

        // Both pushes go out before one settle. Each marks its own row, and together they block
        // the whole bet.
        app.server.setGameBlocked("100005", true);
        app.server.removeEvent("300020");
        app.settle();
        assertTrue(app.find("state_block").isShown());
        assertTrue(app.find("state_deleted").isShown());
        assertTrue(app.texts().contains("Some selections cannot be placed.\n"));
        app.click("place_bet_button");
        assertTrue(app.dialogTexts().contains("Some events are blocked or removed."));
    }
}
