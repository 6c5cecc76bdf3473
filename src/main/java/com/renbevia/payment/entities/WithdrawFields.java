package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One second-step field; a "bankCode" select offers its banks as opts.
 */
public class WithdrawFields {
    @JsonProperty("type")
    private String type;
    @JsonProperty("key")
    private String key;
    @JsonProperty("label")
    private String label;
    @JsonProperty("value")
    private String value;
    @JsonProperty("opts")
    private Opts[] opts = new Opts[0];

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public Opts[] getOpts() {
        return opts;
    }

    public String[] getOptsTitles() {
        String[] titles = new String[opts.length];
        for (int i = 0; i < opts.length; i++) {
            titles[i] = opts[i].getTitle();
        }
        return titles;
    }
}
