/*
 * Jackson fills the four limits from the reply through the field annotations and skips any other
 * key of "details". The getters read them back, and the day, week and month setters let a caller
 * replace those three, while the single-deposit limit can only come from the reply; a set value
 * must stay numeric text such as "500".
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The deposit limits in a user_limits reply's "details". The values are numeric text, because
 * the set_user_limits builders write them unquoted into the request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepositLimits {
    /**
     * A limit key missing from the reply leaves its field null.
     */
    @JsonProperty("max_single_deposit")
    private String maxSingleDeposit;
    @JsonProperty("max_day_deposit")
    private String maxDayDeposit;
    @JsonProperty("max_week_deposit")
    private String maxWeekDeposit;
    @JsonProperty("max_month_deposit")
    private String maxMonthDeposit;

    public String getMaxSingleDeposit() {
        return maxSingleDeposit;
    }

    public String getMaxDayDeposit() {
        return maxDayDeposit;
    }

    public void setMaxDayDeposit(String maxDayDeposit) {
        this.maxDayDeposit = maxDayDeposit;
    }

    public String getMaxWeekDeposit() {
        return maxWeekDeposit;
    }

    public void setMaxWeekDeposit(String maxWeekDeposit) {
        this.maxWeekDeposit = maxWeekDeposit;
    }

    public String getMaxMonthDeposit() {
        return maxMonthDeposit;
    }

    public void setMaxMonthDeposit(String maxMonthDeposit) {
        this.maxMonthDeposit = maxMonthDeposit;
    }
}
