/*
 * Drives a signed-in user through the bet history and checks, after each step, which of the bet
 * ids 4001, 4002 and 4003 the screen's texts hold. That tells the open list, the week list and its
 * two filters apart. The filters are set straight on their spinners, and settle lets the list
 * redraw before it is read.
 */
package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.BetEventsActivity;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: My bets lists the open bets, then all bets of the week, which the bet type and outcome
 * filters narrow; a bet's row opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBetsTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void listsFiltersAndOpensBets() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_my_bets");
        assertTrue(app.texts().contains("Unsettled\n"));
        assertTrue(app.texts().contains("4003\nStake\n10\nUSD\nOdds\n1.75\n"));
        // The trailing line break matters: "4001\n" cannot match inside a longer id such as 40010.
        assertFalse(app.texts().contains("4001\n"));

        app.clickText("All bets");
        app.slide();
        assertTrue(app.texts().contains("4003\n") && app.texts().contains("4002\n"));
        ((Spinner) app.find("bet_type_spinner")).setSelection(1);
        app.settle();
        // Position 1 of the type spinner keeps 4001 and 4003 and drops 4002. Position 4 of the
        // outcome spinner then leaves 4001 alone, which is the only row left for the click below.
        assertTrue(app.texts().contains("4001\n") && app.texts().contains("4003\n"));
        assertFalse(app.texts().contains("4002\n"));
        ((Spinner) app.find("bet_outcome_spinner")).setSelection(4);
        app.settle();
        assertTrue(app.texts().contains("4001\n"));
        assertFalse(app.texts().contains("4003\n"));

        app.findOnScreen("bet_item_layout").performClick();
        app.settle();
        assertTrue(app.top() instanceof BetEventsActivity);
        assertTrue(app.texts().contains("4001\n"));
        assertTrue(app.texts().contains("North City - East Rovers\nMatch Result\nW1\n2\nWon\n"));
    }
}
