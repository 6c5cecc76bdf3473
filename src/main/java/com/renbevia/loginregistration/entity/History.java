/*
 * Jackson builds each row from the field annotations, leaving 0 or null for keys the row lacks and
 * skipping unknown ones.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of a balance_history reply's "history" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class History {
    @JsonProperty("date_time")
    private long dateTime;
    @JsonProperty("operation_name")
    private String operationName;
    /**
     * amount and balance are floats, so large values lose digits: 12345678.9 reads as 12345679.
     */
    @JsonProperty("amount")
    private float amount;
    @JsonProperty("balance")
    private float balance;

    public long getDateTime() {
        return dateTime;
    }

    public String getOperationName() {
        return operationName;
    }

    public float getAmount() {
        return amount;
    }

    public float getBalance() {
        return balance;
    }
}
