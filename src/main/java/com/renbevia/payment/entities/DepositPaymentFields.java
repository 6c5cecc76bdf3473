package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The send_payment_fields of a first-step reply: the provider page (action, method "post" or
 * "get"), if any, and the fields to send it.
 */
public class DepositPaymentFields extends SendPaymentFields {
    @JsonProperty("action")
    private String action;
    @JsonProperty("method")
    private String method;
    @JsonProperty("fields")
    private List<DepositFields> fields;
    /**
     * A reply without fee_confirmation reads false.
     */
    @JsonProperty("fee_confirmation")
    private boolean feeConfirmation;
    @JsonProperty("confirmation_message")
    private String confirmationMessage;

    public String getAction() {
        return action;
    }

    public String getMethod() {
        return method;
    }

    public List<DepositFields> getFields() {
        return fields;
    }

    /**
     * An empty action counts as none, the same as a missing one. Then there is no provider page to
     * send the fields to.
     */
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
