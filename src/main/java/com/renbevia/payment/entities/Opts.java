package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a select field: the title shown and the key sent.
 */
public class Opts {
    /**
     * key is what is sent for the option; title is only shown.
     */
    @JsonProperty("key")
    private String key;
    @JsonProperty("title")
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
