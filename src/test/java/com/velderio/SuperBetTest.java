package com.velderio;

import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.controllers.DataController;
import com.rey.material.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 16: a super bet and a counter-offer go to the operator's review; its answers reach the
 * app: the super bet declined (the stake comes back), a new price offered for the counter-offer,
 * which the user accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperBetTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void operatorAnswersReachTheUser() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        BetSteps.pickPrematch(app, 0, 0, 1, 1);
        BetSteps.openSlip(app);
        ((Switch) app.find("super_bet_switch")).setChecked(true);
        app.type("stake_ed_text_single", "10");
        app.click("place_single_button");
        assertTrue(app.dialogTexts().contains("Your bet is under review."));
        // The id is taken from My bets once the review notice is closed.
        String betId = reviewedBetId();
        // A decline, as the dialog below shows.
        app.server.reviewSuperBet(betId, -1, 0);
        app.settle();
        assertTrue(app.dialogTexts().contains("Your offer for East Rovers - West Athletic (Premier League) is declined. Bet ID: " + betId + "."));
        app.clickInDialog("dialog_btn");
        app.back();
        // The slip is empty and the 10 staked is back: the balance is 500.00.
        assertTrue(app.texts().contains("Bet slip\n0\nUSD\n500.00\n"));

        // The slip was emptied, so the price is picked again for the counter-offer.
        app.findAll("qb_marketbar_1").get(0).performClick();
        BetSteps.openSlip(app);
        ((Switch) app.find("counter_offer_switch")).setChecked(true);
        app.type("prefer_odd_edit_text", "2.5");
        app.type("stake_ed_text_single", "10");
        app.click("place_single_button");
        assertTrue(app.dialogTexts().contains("Your counter offer is under review."));
        betId = reviewedBetId();
        // The operator offers 2.20 instead of the asked 2.5.
        app.server.reviewSuperBet(betId, 0, 2.2);
        app.settle();
        assertTrue(app.dialogTexts().contains("New offer for East Rovers - West Athletic (Premier League): odds 2.20, stake 10."));
        app.clickInDialog("accept_btn");
        app.back();
        app.click("item_my_bets");
        // Possible win is stake × odds: 10 × 2.20 = 22. The accepted price replaced the asked one.
        assertTrue(app.texts().contains(betId + "\nStake\n10\nUSD\nOdds\n2.20\nPossible win\n22\n"));
    }

    /** Closes the slip and the review notice, and reads the newest bet's id on My bets. */
    private String reviewedBetId() throws Exception {
        app.clickInDialog("dialog_btn");
        app.back();
        app.slide();
        app.click("item_my_bets");
        return DataController.getInstance().getAppData().getRecentBetHistory().get(0).getId();
    }
}
