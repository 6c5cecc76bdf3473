/*
 * Tests the shared bet slip against the app's own config. setUp loads config.json into the
 * DataController singleton, initialises it, and empties the slip, so each test starts with no
 * selections. The add helper builds a selection for a given game and event and puts it on the
 * slip. The tests check the system bet's combination counts, its mean odds and total stake, and
 * how a server reply on placed bets marks each selection by its event id.
 */
package com.renbevia.velderioModule.controllers;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.betSlip.BetSlipDataState;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.utils.networker.ResponseParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;

/** The bet slip's system bets (combinations, odds, stake) and the answer to a refused bet. */
@RunWith(RobolectricTestRunner.class)
public class BetSlipControllerTest {

    private BetSlipController slip;

    @Before
    public void setUp() throws Exception {
        // The start screen's set-up: the config and the constants read from it.
        DataController.getInstance().setAppConfig(new ObjectMapper().readValue(RuntimeEnvironment.getApplication().getAssets().open("config.json"), AppConfig.class));
        DataController.getInstance().initDataController(RuntimeEnvironment.getApplication());
        // The slip is a single shared instance that keeps its selections from one test to the
        // next, so it is emptied here.
        slip = BetSlipController.getBetSlip();
        // A copy of the list is looped over, so removeBet can change the slip's own list while the
        // loop runs.
        for (BetItem item : new ArrayList<BetItem>(slip.getBetList())) {
            slip.removeBet(item);
        }
    }

    /**
     * The event id is what the server reply's event_id items are matched against in
     * updatePlacedBets. The price is passed both as a float and as its string, and the outcome is
     * always "W1".
     */
    private BetItem add(String eventId, String gameId, float price) {
        Game game = new Game();
        game.setId(gameId);
        BetItem item = new BetItem(new SportRegion(), new Competition(), game, new Market(), "W1", price, String.valueOf(price), eventId, "");
        slip.addBet(item);
        return item;
    }

    @Test
    public void systemCombinationsAreNChooseK() {
        // calculateVersionCount(k, n) gives n choose k, the number of k-selection combinations:
        // C(4,3) = 4, C(4,2) = 6 and C(5,3) = 10.
        assertEquals(new BigDecimal(4), slip.calculateVersionCount(3, 4));
        assertEquals(new BigDecimal(6), slip.calculateVersionCount(2, 4));
        assertEquals(new BigDecimal(10), slip.calculateVersionCount(3, 5));
    }

    @Test
    public void systemOddsAreTheMeanOfTheCombinationsAndTheStakeCoversThemAll() {
        add("1", "11", 2f);
        add("2", "12", 3f);
        add("3", "13", 4f);
        // A system of 2 out of the 3 prices forms the pairs 2×3 = 6, 2×4 = 8 and 3×4 = 12. That
        // makes three combinations whose odds sum to 26, so the expected odds are 26/3 ≈ 8.667.
        slip.calculateSystem(2);
        assertEquals(new BigDecimal(3), slip.getSystemVersionCount());
        assertEquals(26f / 3, slip.getSystemK(), 0.001);
        // The stake applies to each combination, so the total is 2 × 3 combinations = 6. compareTo
        // is used because BigDecimal.equals would also compare the scale.
        slip.setSystemStake(2f);
        assertEquals(0, new BigDecimal("6").compareTo(slip.getSystemTotalStake()));
    }

    @Test
    public void aRefusedBetMarksItsSelections() {
        // With NONE, a changed price is kept together with its old price for the user to accept,
        // as BetItemTest shows.
        DataController.appSettings.setCurrentPriceType(BetPriceType.NONE);
        BetItem changed = add("1", "11", 2f);
        BetItem locked = add("2", "12", 3f);
        BetItem gone = add("3", "13", 4f);
        BetItem fine = add("4", "14", 5f);
        // Each reply item names a selection by event_id: a changed price, a locked event, an event
        // that was not found, and one that is OK.
        slip.updatePlacedBets(ResponseParser.getInstance().convertBetSlipResponse("[{\"event_id\":\"1\",\"status\":\"CHANGE_ODD\",\"price\":1.8},"
                + "{\"event_id\":\"2\",\"status\":\"EVENT_LOCKED\",\"price\":3},{\"event_id\":\"3\",\"status\":\"NOT_FOUND\",\"price\":0},"
                + "{\"event_id\":\"4\",\"status\":\"OK\",\"price\":5}]"));
        // The changed selection keeps 2 as its old price and takes 1.8 as its current one.
        assertEquals(2f, changed.getOldPrice(), 0);
        assertEquals(1.8f, changed.getCurrentPrice(), 0);
        assertEquals(BetSlipDataState.BLOCKED, locked.getBetSlipDataState());
        assertEquals(BetSlipDataState.DELETED, gone.getBetSlipDataState());
        assertEquals(BetSlipDataState.ACTIVE, fine.getBetSlipDataState());
    }
}
