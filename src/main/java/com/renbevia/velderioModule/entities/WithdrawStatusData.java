/*
 * Jackson maps the withdrawals reply into three parts: a status string, a result text of any JSON
 * type, and the wrapper that holds the request list.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The get_withdrawals reply, shaped like DepositStatusData.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"result_status",
        "result_text",
        "withdrawal_requests"})
public class WithdrawStatusData {
    @JsonProperty("result_status")
    private String resultStatus;

    // Object because Jackson keeps whatever JSON type arrives, which may be a string, null or
    // another value. Check the type before casting.
    @JsonProperty("result_text")
    private Object resultText;

    @JsonProperty("withdrawal_requests")
    private WithdrawDepositRequests withdrawalRequests;

    public String getResultStatus() {
        return resultStatus;
    }

    public Object getResultText() {
        return resultText;
    }

    public WithdrawDepositRequests getWithdrawalRequests() {
        return withdrawalRequests;
    }
}
