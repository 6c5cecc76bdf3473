/*
 * Signed in, opens the wallet history and waits for a bet row. It then picks spinner positions 2
 * and 3; each shows one kind of row and no longer shows the kind before. Last, it selects the
 * casino tab by the Tab enum's ordinal and slides before waiting for a casino bet row.
 */
package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.Spinner;

import com.renbevia.velderioModule.activities.HistoryActivityTabs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 21, the transaction history of the last week from the wallet, all of it and of one type,
 * and the casino history.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void filtersTheTransactionsByTypeAndShowsTheCasinoOnes() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_wallet");
        app.click("wallet_history");
        assertTrue(app.top() instanceof HistoryActivityTabs);
        // Each expected row is a type, an amount and a second amount, in that order.
        app.settleUntil("Bet\n-10.00\n500.00\n");

        Spinner type = (Spinner) app.find("history_type_spinner");
        // Spinner positions are used directly: 2 leaves only Win rows and 3 only Deposit rows, as
        // the assertions check.
        type.setSelection(2);
        app.settleUntil("Win\n40.00\n520.00\n");
        assertFalse(app.texts().contains("Bet\n"));
        type.setSelection(3);
        app.settleUntil("Deposit\n500.00\n500.00\n");
        assertFalse(app.texts().contains("Win\n"));

        ((TabLayout) app.find("screen_tabs")).getTabAt(HistoryActivityTabs.Tab.CASINO.ordinal()).select();
        // The casino rows are awaited only after this slide that follows the tab selection.
        app.slide();
        app.settleUntil("Bet\n-15.00\n50.00\n");
    }
}
