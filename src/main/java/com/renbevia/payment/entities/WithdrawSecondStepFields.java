package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The send_payment_fields of a reply that asks for a second step. status and message are set only
 * by the parser, for a finish_status or error reply.
 */
public class WithdrawSecondStepFields {
    @JsonIgnore
    private String status;
    @JsonIgnore
    private String message;
    @JsonProperty("fields")
    private List<WithdrawFields> fields = new ArrayList<>();
    @JsonProperty("action_exist")
    private boolean actionExist;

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

    public List<WithdrawFields> getFields() {
        return fields;
    }

    public boolean isActionExist() {
        return actionExist;
    }
}
