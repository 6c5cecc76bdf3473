package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The send_payment_fields of a first-step reply: the provider page (action, method "post" or
 * "get"), if any, and the fields to send it. status and message are set only by the parser, for a
 * finish_status or error reply.
 */
public class DepositPaymentFields {
    @JsonIgnore
    private String status;
    @JsonIgnore
    private String message;
    @JsonProperty("action")
    private String action;
    @JsonProperty("method")
    private String method;
    @JsonProperty("fields")
    private List<DepositFields> fields;
    @JsonProperty("fee_confirmation")
    private boolean feeConfirmation;
    @JsonProperty("confirmation_message")
    private String confirmationMessage;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction() {
        return action;
    }

    public String getMethod() {
        return method;
    }

    public List<DepositFields> getFields() {
        return fields;
    }

    public boolean isActionExist() {
        return action != null && !action.isEmpty();
    }

    public boolean isFeeConfirmation() {
        return feeConfirmation;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }
}
