package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The send_payment_fields of a payment reply. status and message are set only by the parser, for
 * a finish_status or error reply.
 */
public abstract class SendPaymentFields {
    /**
     * Both fields are left out of JSON binding. They come from the reply's status and message, not
     * from send_payment_fields.
     */
    @JsonIgnore
    private String status;
    @JsonIgnore
    private String message;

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
}
