package com.renbevia.velderioModule.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The auto cash-out set on a bet ("details" of get_bet_auto_cashout), read with Gson.
 */
public class AutoBetInfo {

    /**
     * Filled by Gson; left at 0 when the key is absent.
     */
    @SerializedName("partial_amount")
    private int partialAmount;

    public int getPartialAmount() {
        return partialAmount;
    }
}
