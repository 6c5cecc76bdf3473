package com.renbevia.velderioModule.betSlip;

/**
 * State of a selection in the bet slip.
 */
public enum BetSlipDataState {
    ACTIVE,
    BLOCKED,
    DELETED,
    INCOMPATIBLE
}
