package com.renbevia.velderioModule.entities;

/**
 * Intent extra keys of the cash-out screen.
 */
public enum CashOutEnum {
    CASH_OUT_ITEM_ID
}
