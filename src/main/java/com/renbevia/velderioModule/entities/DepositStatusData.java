/*
 * Maps a deposit-status reply read with Jackson. It holds the result status, a free-form result
 * text and the list of deposit requests, and ignores unknown keys.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"result_status",
        "result_text",
        "deposits_requests"})
public class DepositStatusData {
    @JsonProperty("result_status")
    private String resultStatus;

    // Declared as Object because Jackson binds whatever JSON shape arrives here, such as a string,
    // number, list or map.
    @JsonProperty("result_text")
    private Object  resultText;

    @JsonProperty("deposits_requests")
    private WithdrawDepositRequests depositRequests;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Object getResultText() {
        return resultText;
    }

    public void setResultText(Object resultText) {
        this.resultText = resultText;
    }

    public WithdrawDepositRequests getDepositRequests() {
        return depositRequests;
    }

    public void setDepositRequests(WithdrawDepositRequests withdrawAlRequests) {
        this.depositRequests = withdrawAlRequests;
    }
}
