package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A form field as the payment server sends it: its type, key and value, and the options (opts) of
 * a select.
 */
public abstract class FormField {
    @JsonProperty("type")
    protected String type;
    @JsonProperty("key")
    protected String key;
    @JsonProperty("value")
    protected String value;
    /**
     * opts starts empty, so a field without opts gives no titles. An explicit JSON null would set
     * it to null.
     */
    @JsonProperty("opts")
    protected Opts[] opts = new Opts[0];

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Titles follow the order of opts, so an index picked from them is also an index into opts.
     */
    public String[] getOptsTitles() {
        String[] titles = new String[opts.length];
        for (int i = 0; i < opts.length; i++) {
            titles[i] = opts[i].getTitle();
        }
        return titles;
    }
}
