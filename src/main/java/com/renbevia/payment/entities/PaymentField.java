package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One first-step field of a payment method. type is select, number, time, hidden, country or
 * text; a select field offers opts.
 */
public class PaymentField {
    @JsonProperty("type")
    private String type;
    @JsonProperty("title")
    private String title;
    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;
    @JsonProperty("opts")
    private Opts[] opts = new Opts[0];

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String[] getOptsTitles() {
        String[] titles = new String[opts.length];
        for (int i = 0; i < opts.length; i++) {
            titles[i] = opts[i].getTitle();
        }
        return titles;
    }

    /**
     * The key of the option shown as title, or null when no option has that title.
     */
    public String getOptsValue(String title) {
        for (Opts opt : opts) {
            if (opt.getTitle().equals(title)) {
                return opt.getKey();
            }
        }
        return null;
    }
}
