/*
 * Tests a bet-slip selection. setUpdatedPrice handles a new price according to the BetPriceType
 * held in the shared app settings: it either takes the price outright, with old price -1, or keeps
 * the previous price as the old one pending acceptance. A last test checks the single bet's win
 * with and without the free-bet option.
 */
package com.renbevia.velderioModule.entities;

import static org.junit.Assert.assertEquals;

import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A selection of the bet slip: price changes under each policy, and the single bet's win. */
@RunWith(RobolectricTestRunner.class)
public class BetItemTest {

    /**
     * Every item has the same game and event ids; only the price varies.
     */
    private static BetItem item(float price) {
        Game game = new Game();
        game.setId("100001");
        return new BetItem(new SportRegion(), new Competition(), game, new Market(), "W1", price, String.valueOf(price), "300001", "");
    }

    @Test
    public void alwaysAskHoldsEveryChangeForAcceptance() {
        // Under NONE, any change is held: 2.0 → 2.5 keeps old price 2.0. Going back to the
        // starting 2.0 clears the pending change, and the old price returns to -1.
        DataController.appSettings.setCurrentPriceType(BetPriceType.NONE);
        BetItem item = item(2.0f);
        item.setUpdatedPrice(2.5f, "2.50");
        assertEquals(2.0f, item.getOldPrice(), 0);
        assertEquals(2.5f, item.getCurrentPrice(), 0);
        item.setUpdatedPrice(2.0f, "2.00");
        assertEquals(-1f, item.getOldPrice(), 0);
    }

    @Test
    public void higherOddsAreTakenAndLowerOnesHeld() {
        // Under HIGHER_ODDS, 2.0 → 2.5 is taken outright, so the old price is -1. A drop from 2.5
        // to 1.8 is held, with 2.5 kept as the old price.
        DataController.appSettings.setCurrentPriceType(BetPriceType.HIGHER_ODDS);
        BetItem item = item(2.0f);
        item.setUpdatedPrice(2.5f, "2.50");
        assertEquals(-1f, item.getOldPrice(), 0);
        item.setUpdatedPrice(1.8f, "1.80");
        assertEquals(2.5f, item.getOldPrice(), 0);
        assertEquals(1.8f, item.getCurrentPrice(), 0);
    }

    @Test
    public void anyOddsAreTaken() {
        // Under ANY_ODDS, even a lower price (2.0 → 1.5) is taken with nothing held.
        DataController.appSettings.setCurrentPriceType(BetPriceType.ANY_ODDS);
        BetItem item = item(2.0f);
        item.setUpdatedPrice(1.5f, "1.50");
        assertEquals(-1f, item.getOldPrice(), 0);
        assertEquals(1.5f, item.getCurrentPrice(), 0);
    }

    @Test
    public void aFreeBetWinsOnlyTheProfit() {
        BetItem item = item(2.5f);
        // A stake of 10 at 2.5 wins 10 × 2.5 = 25. The stake is set again after the free bet is
        // ticked, and the win becomes 25 − 10 = 15, the profit alone.
        item.setSingleStake(10);
        assertEquals(25.0, item.getSingleWin().doubleValue(), 1e-6);
        item.setIsFreeBetChecked(true);
        item.setSingleStake(10);
        assertEquals(15.0, item.getSingleWin().doubleValue(), 1e-6);
    }
}
