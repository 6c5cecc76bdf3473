package com.renbevia.velderioModule.betSlip;

/**
 * Which odds changes the slip accepts by itself: none, only higher odds, or any; in the order of
 * bet_slip_price_change.
 */
public enum BetPriceType {
    /**
     * Reordering the constants changes which bet_slip_price_change entry each one pairs with.
     */
    NONE,
    HIGHER_ODDS,
    ANY_ODDS
}
