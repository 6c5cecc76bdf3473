package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The cash-out amount of one bet ("details" of calculate_cashout_amount); null when the bet
 * cannot be cashed out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashoutDetails {

    @JsonProperty("id")
    private String id;
    /**
     * Boxed, so an amount that was not sent stays null instead of reading as zero.
     */
    @JsonProperty("cashout_amount")
    private Double cashoutAmount;

    public String getId() {
        return id;
    }

    /**
     * May be null; unboxing it unchecked throws a NullPointerException.
     */
    public Double getCashoutAmount() {
        return cashoutAmount;
    }
}
