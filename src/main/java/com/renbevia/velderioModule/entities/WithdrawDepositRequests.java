/*
 * Jackson maps a reply's "request" array into this wrapper as a list of request rows, skipping
 * unknown keys.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The list holder of withdrawal and deposit requests: {"request":[...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawDepositRequests {

    /**
     * Stays null when the reply has no "request" key, so check before iterating.
     */
    @JsonProperty("request")
    private List<WithdrawDepositStatusRequest> withdrawDepositStatusRequest;

    public List<WithdrawDepositStatusRequest> getWithdrawDepositStatusRequest() {
        return withdrawDepositStatusRequest;
    }
}
