/*
 * Jackson fills each method from the field annotations; a key the method lacks leaves null, 0 or
 * false, except fields, which starts as an empty list.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One method of a get_payment_list reply. The amount range is shown only when both min_amount and
 * max_amount are given; a method with an active request asks for its verification code at
 * verify_request_url.
 */
public class PaymentMethod {
    @JsonProperty("name")
    private String name;
    /**
     * The keys PaymentSystem_id and PaymentSystemIconUrl keep their capitals; Jackson matches them
     * to the reply case by case.
     */
    @JsonProperty("PaymentSystem_id")
    private int paymentSystemId;
    @JsonProperty("PaymentSystemIconUrl")
    private String paymentSystemIconUrl;
    @JsonProperty("infotext")
    private String infoText;
    /**
     * Starts empty so a method without "fields" gives an empty list, though an explicit null in
     * the reply still sets null.
     */
    @JsonProperty("fields")
    private List<PaymentField> fields = new ArrayList<>();
    @JsonProperty("has_amount")
    private boolean hasAmount;
    @JsonProperty("amount_field_title")
    private String amountFieldTitle;
    /**
     * min_amount and max_amount stay text, so a missing bound is null rather than 0.
     */
    @JsonProperty("min_amount")
    private String minAmount;
    @JsonProperty("max_amount")
    private String maxAmount;
    @JsonProperty("has_active_request")
    private boolean hasActiveRequest;
    @JsonProperty("verify_request_url")
    private String verifyRequestUrl;
    /**
     * 0 when the reply has no active_request_method.
     */
    @JsonProperty("active_request_method")
    private int activeRequestMethod;

    public String getName() {
        return name;
    }

    /**
     * getPaymentSystem_id and getPaymentSystemId return the same id.
     */
    public int getPaymentSystem_id() {
        return paymentSystemId;
    }

    public int getPaymentSystemId() {
        return paymentSystemId;
    }

    public String getPaymentSystemIconUrl() {
        return paymentSystemIconUrl;
    }

    public String getInfoText() {
        return infoText;
    }

    public List<PaymentField> getFields() {
        return fields;
    }

    /**
     * false when the reply has no has_amount.
     */
    public boolean isHasAmount() {
        return hasAmount;
    }

    public String getAmountFieldTitle() {
        return amountFieldTitle;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public boolean isHasActiveRequest() {
        return hasActiveRequest;
    }

    public String getVerifyRequestUrl() {
        return verifyRequestUrl;
    }

    public int getActiveRequestMethod() {
        return activeRequestMethod;
    }
}
