package com.renbevia.payment;

import com.renbevia.payment.entities.PaymentMethod;

import java.util.List;

/**
 * What a payment screen does with PaymentGateway's results. drawPaymentMethodFields gets a
 * DepositPaymentFields or a WithdrawSecondStepFields.
 */
public interface IPaymentSystemHandler {

    void resultHandlerPayment(String paymentResult);

    void drawPaymentMethods(List<PaymentMethod> list);

    /**
     * Typed Object because it gets one of two unrelated classes, so a handler must test which one
     * it got.
     */
    void drawPaymentMethodFields(Object paymentFields);

    void paymentError(String msg);

    void paymentFinish(String msg);
}
