/*
 * Opens the wallet's balance tabs and selects the transfer tab by the ordinal of
 * WalletActivityTabs.Tab, so the tab order in that enum must match the screen. The test sends 20
 * from the main balance to the casino balance, then returns to the info tab to read the new
 * figures. These follow from the starting ones: 500 - 20 = 480 for main and 50 + 20 = 70 for
 * casino.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.renbevia.velderioModule.activities.WalletActivity;
import com.renbevia.velderioModule.activities.WalletActivityTabs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18, the wallet from the drawer: the main, casino and total balances, and a transfer from
 * the main to the casino balance, shown on the balances when it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void transfersFromTheMainToTheCasinoBalance() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_wallet");
        assertTrue(app.top() instanceof WalletActivity);
        app.click("wallet_balance");
        assertTrue(app.top() instanceof WalletActivityTabs);
        assertTrue(app.texts().contains("Main balance\nUSD\n500.00"));
        assertTrue(app.texts().contains("Casino balance\nUSD\n50.00"));

        ((TabLayout) app.find("screen_tabs")).getTabAt(WalletActivityTabs.Tab.TRANSFER.ordinal()).select();
        app.slide();
        app.type("transfer_amount", "20");
        app.click("transfer_button");
        // The completion dialog must be closed before the tabs can be used again.
        app.settleUntil("The transfer is complete.");
        app.clickInDialog("dialog_btn");
        ((TabLayout) app.find("screen_tabs")).getTabAt(WalletActivityTabs.Tab.INFO.ordinal()).select();
        app.slide();
        // The refreshed figures may show only after the tab switch, so the test waits for the new
        // main balance before reading the others.
        app.settleUntil("Main balance\nUSD\n480.00");
        assertTrue(app.texts().contains("Casino balance\nUSD\n70.00"));
        // The total stays 550, because the transfer only moves money between the two balances: 500
        // + 50 = 480 + 70.
        assertTrue(app.texts().contains("Total\nUSD\n550.00"));
    }
}
