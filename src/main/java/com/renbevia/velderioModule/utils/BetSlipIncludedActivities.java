package com.renbevia.velderioModule.utils;

/**
 * The screens that hold a bet-slip panel of their own.
 */
public enum BetSlipIncludedActivities {
    /**
     * Screens with a bet-slip panel of their own.
     */
    MAIN_ACTIVITY,
    GAME_ACTIVITY
}
