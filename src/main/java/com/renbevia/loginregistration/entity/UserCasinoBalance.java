/*
 * Jackson builds a balance from a reply through the no-argument constructor and the field
 * annotations; the one-argument constructor wraps a bare balance number.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The casino balance: a get_balance reply for the Casino product, or the profile's
 * "casino_balance" number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCasinoBalance {
    @JsonProperty("balance")
    private float balance;
    @JsonProperty("points_balance")
    private float pointsBalance;
    @JsonProperty("bonus")
    private float bonus;

    public UserCasinoBalance() {
    }

    /**
     * Only balance is set; pointsBalance and bonus stay 0.
     */
    public UserCasinoBalance(float balance) {
        this.balance = balance;
    }

    public float getBalance() {
        return balance;
    }

    /**
     * Changes balance alone, leaving points and bonus as they were.
     */
    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    public float getBonus() {
        return bonus;
    }
}
