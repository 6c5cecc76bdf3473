package com.renbevia.payment.entities;

/**
 * The payment server request that PaymentGateway sends, and the kind of data a reply carries.
 */
public enum ActionType {
    /**
     * A reply's data is read by the action its request was sent with.
     */
    GET_PAYMENT_LIST, SEND_PAYMENT_FIELDS, SEND_PAYMENT_FIELDS_WITHDRAW, GET_PAYMENT_FIELDS
}
