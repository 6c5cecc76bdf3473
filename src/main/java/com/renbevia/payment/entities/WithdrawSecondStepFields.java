package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The send_payment_fields of a reply that asks for a second step.
 */
public class WithdrawSecondStepFields extends SendPaymentFields {
    /**
     * Starts as an empty list, so a reply with no "fields" key gives no entries rather than null.
     */
    @JsonProperty("fields")
    private List<WithdrawFields> fields = new ArrayList<>();
    /**
     * False when the reply has no "action_exist" key.
     */
    @JsonProperty("action_exist")
    private boolean actionExist;

    public List<WithdrawFields> getFields() {
        return fields;
    }

    public boolean isActionExist() {
        return actionExist;
    }
}
