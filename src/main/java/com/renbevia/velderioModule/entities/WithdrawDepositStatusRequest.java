/*
 * Jackson fills one request row from the server's JSON. Status, name and the display date text can
 * be set after parsing, so callers may replace the raw values.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One withdrawal or deposit request: status code (WithdrawStatusTypes) with its name, payment
 * system, amount and date (seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawDepositStatusRequest {

    @JsonProperty("id")
    private String id;
    @JsonProperty("status")
    private int status;
    @JsonProperty("name")
    private String name;
    /**
     * Typed as Object, so Jackson stores whatever JSON type it meets here: a String, a number, a
     * Map or null. Check the type before casting.
     */
    @JsonProperty("payment_system_name")
    private Object paymentSystemName;
    @JsonProperty("amount")
    private String amount;
    /**
     * Seconds, not milliseconds: a date of 1700000000 becomes 1700000000000L for java.util.Date.
     */
    @JsonProperty("date")
    private long date;
    /**
     * Starts null and gets a value only through setDateFormatter.
     */
    private String dateFormatter;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPaymentSystemName() {
        return paymentSystemName;
    }

    public String getAmount() {
        return amount;
    }

    public long getDate() {
        return date;
    }

    public String getDateFormatter() {
        return dateFormatter;
    }

    public void setDateFormatter(String dateFormatter) {
        this.dateFormatter = dateFormatter;
    }
}
