package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One value of the profile's "super_bet" map: a bet under review, the price offered for it and
 * its status (-1 declined).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuperBet {
    @JsonProperty("id")
    private int superBetId;
    @JsonProperty("price")
    private float superBetPrice;
    /**
     * amount is kept as the reply's text, while price is parsed as a float.
     */
    @JsonProperty("amount")
    private String superBetAmount;
    /**
     * -1 marks a declined offer. This class gives no meaning to other values.
     */
    @JsonProperty("status")
    private int superBetStatus;

    public int getSuperBetId() {
        return superBetId;
    }

    public float getSuperBetPrice() {
        return superBetPrice;
    }

    public String getSuperBetAmount() {
        return superBetAmount;
    }

    public int getSuperBetStatus() {
        return superBetStatus;
    }
}
