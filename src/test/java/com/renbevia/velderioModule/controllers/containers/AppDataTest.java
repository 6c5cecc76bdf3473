/*
 * Tests AppData: setCashoutValue puts server-calculated cash-out amounts on the bets with the
 * matching id and turns cash-out off where no value comes, and round rounds half up to a number of
 * decimal digits.
 */
package com.renbevia.velderioModule.controllers.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.utils.networker.ResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The cash-out values that the server calculated, put on the listed bets. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    private static Bets bet(String id) {
        Bets bet = new Bets();
        bet.setId(id);
        // Each bet starts with cash-out "1", so any change shows which bets the reply touched.
        bet.setCashOut("1");
        return bet;
    }

    @Test
    public void cashOutValuesGoToTheirBetsAndNoValueEndsTheCashOut() {
        Bets open = bet("4003");
        Bets blocked = bet("4004");
        Bets other = bet("4005");
        List<Bets> bets = Arrays.asList(open, blocked, other);
        // Bet 4003 takes 9.26, and 4004's null amount turns its cash-out off. Bet 4005 is absent
        // from this reply and keeps cash-out on.
        new AppData().setCashoutValue(bets, ResponseParser.getInstance().convertCashoutCalculatedData(
                "[{\"id\":\"4003\",\"cashout_amount\":9.26},{\"id\":\"4004\",\"cashout_amount\":null}]"));
        assertEquals("9.26", open.getCashOut());
        assertTrue(open.isCashOut());
        assertFalse(blocked.isCashOut());
        assertTrue(other.isCashOut());

        // An empty reply turns cash-out off for the bets that still had it on.
        new AppData().setCashoutValue(bets, ResponseParser.getInstance().convertCashoutCalculatedData("[]"));
        assertFalse(open.isCashOut() || other.isCashOut());
    }

    @Test
    public void amountsRoundHalfUpToTheCurrencyDigits() {
        // 16.2049 becomes 16.20 at two digits; 9.265 has its half rounded up to 9.27; 9.26 becomes
        // 9.3 at one digit.
        assertEquals(16.2, AppData.round(16.2049, 2), 0);
        assertEquals(9.27, AppData.round(9.265, 2), 0);
        assertEquals(9.3, AppData.round(9.26, 1), 0);
    }
}
