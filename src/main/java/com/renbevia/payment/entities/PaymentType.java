package com.renbevia.payment.entities;

/**
 * The paymentType sent to the payment server, as the constant's name.
 */
public enum PaymentType {
    /**
     * The constant's name is what gets sent, so renaming a constant changes the request.
     */
    DEPOSIT, WITHDRAW
}
