package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One element of the partner.config source: the tax shown on the bet slip (tax type 4), whether
 * super bets are allowed, the counter-offer terms and the minimal stakes per currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Partner {
    /**
     * Tax is shown only for tax_type 4. For other types tax_percent is read but not shown.
     */
    @JsonProperty("tax_type")
    private int taxType;
    @JsonProperty("tax_percent")
    private float taxPercent;
    @JsonProperty("is_superbet_on_live")
    private boolean isSuperbetOnLive;
    @JsonProperty("is_superbet_on_prematch")
    private boolean isSuperbetOnPrematch;
    /**
     * The counter-offer terms. A reply without them leaves both at 0.
     */
    @JsonProperty("odd_raised_percent")
    private float oddRaisedPercent;
    @JsonProperty("min_offer_amount")
    private float minOfferAmount;
    @JsonProperty("min_bet_stakes")
    private MinBetStakes minBetStakes;

    public int getTaxType() {
        return taxType;
    }

    public float getTaxPercent() {
        return taxPercent;
    }

    /**
     * These getters keep the getIs names, and the field annotations give the JSON keys.
     */
    public boolean getIsSuperbetOnLive() {
        return isSuperbetOnLive;
    }

    public boolean getIsSuperbetOnPrematch() {
        return isSuperbetOnPrematch;
    }

    public float getOddRaisedPercent() {
        return oddRaisedPercent;
    }

    public float getMinOfferAmount() {
        return minOfferAmount;
    }
}
