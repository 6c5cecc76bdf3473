/*
 * Setters fill one request's values and the getters are their only way out, so renaming a getter
 * renames its key while field names do not matter. Ints start at 0 and the rest at null; nothing
 * here checks that a request has what it needs.
 */
package com.renbevia.payment.entities;

import java.util.Map;

/**
 * The body of a payment server request, written by Jackson under the property names of its
 * getters: command, hostType, uniqueID, siteID, currency, userCountry, lang, paymentType, rcode,
 * hashCode, formDate, paymentMethod, userIp, returnUrl, userId, passwordHash. Unset ones are
 * written as null or 0.
 */
public class PaymentEntity {
    private String command;
    private String hostType;
    /**
     * uniqueID, siteID, rcode and paymentMethod are ints, so a value above 2147483647 cannot be
     * held, and an unset one cannot be told apart from 0.
     */
    private int uniqueID;
    private int siteID;
    private String currency;
    private String userCountry;
    private String lang;
    private String paymentType;
    private int rcode;
    /**
     * getHashCode is a bean getter for the key "hashCode"; it does not override Object.hashCode,
     * which this class keeps from Object.
     */
    private String hashCode;
    /**
     * formDate is written as a nested JSON object of text keys and values, or as null when unset.
     */
    private Map<String, String> formDate;
    private int paymentMethod;
    private String userIp;
    private String returnUrl;
    /**
     * userId is text while uniqueID is a number; they are separate keys.
     */
    private String userId;
    private String passwordHash;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getHostType() {
        return hostType;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

    public int getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(int uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getRcode() {
        return rcode;
    }

    public void setRcode(int rcode) {
        this.rcode = rcode;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public Map<String, String> getFormDate() {
        return formDate;
    }

    /**
     * The map is stored, not copied: changes made to it after this call show up in the written
     * body.
     */
    public void setFormDate(Map<String, String> formDate) {
        this.formDate = formDate;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }
}
