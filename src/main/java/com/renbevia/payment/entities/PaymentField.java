package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One first-step field of a payment method. type is select, number, time, hidden, country or
 * text; a select field offers opts.
 */
public class PaymentField extends FormField {
    @JsonProperty("title")
    private String title;

    /**
     * These setters let a field be built in code as well as read from a reply.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The key of the option shown as title, or null when no option has that title.
     */
    public String getOptsValue(String title) {
        for (Opts opt : opts) {
            // Titles must match exactly, case included. With equal titles, the first option's key
            // wins.
            if (opt.getTitle().equals(title)) {
                return opt.getKey();
            }
        }
        return null;
    }
}
