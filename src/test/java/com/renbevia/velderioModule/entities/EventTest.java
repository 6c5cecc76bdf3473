/*
 * Tests Event's static conversions of a decimal price into fractional, American, Hong Kong, Malay
 * and Indonesian odds strings, each computed from the profit per unit stake, which is the price
 * minus one.
 */
package com.renbevia.velderioModule.entities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The odds formats that a decimal price is shown in. */
public class EventTest {

    @Test
    public void fractionalOddsAreTheReducedProfitFraction() {
        // The profit is shown as a reduced fraction: 4.25 → 3.25 = 13/4, 1.05 → 0.05 = 1/20, and
        // 2.0 → 1/1.
        assertEquals("13/4", Event.getFractional(4.25f));
        assertEquals("1/20", Event.getFractional(1.05f));
        assertEquals("27/20", Event.getFractional(2.35f));
        assertEquals("17/100", Event.getFractional(1.17f));
        assertEquals("1/1", Event.getFractional(2.0f));
    }

    @Test
    public void americanOddsAreTheWinOnAHundredOrTheStakeForAHundred() {
        // Above 2.0 the string is +100 × profit, so 2.35 → +135. At 2.0 and below it is −100 /
        // profit: 1.2 → −500, and 1.55 → −181.8, rounded to −182. An even price gives −100.
        assertEquals("+135", Event.getAmerican(2.35f));
        assertEquals("+310", Event.getAmerican(4.1f));
        assertEquals("-100", Event.getAmerican(2.0f));
        assertEquals("-500", Event.getAmerican(1.2f));
        assertEquals("-182", Event.getAmerican(1.55f));
    }

    @Test
    public void asianOddsFollowTheProfitOfOne() {
        // Hong Kong odds are the profit to three digits. Malay odds keep a profit ≤ 1 as positive,
        // and otherwise give −1/profit (3.0 → −0.500). Indonesian odds give −1/profit below even
        // (1.5 → −2.000) and +profit above (3.0 → +2.000).
        assertEquals("0.550", Event.getHongKong(1.55f));
        assertEquals("+0.500", Event.getMalay(1.5f));
        assertEquals("-0.500", Event.getMalay(3.0f));
        assertEquals("-2.000", Event.getIndonesian(1.5f));
        assertEquals("+2.000", Event.getIndonesian(3.0f));
    }
}
