package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One form field that the provider's payment page takes.
 */
public class DepositFields {
    /**
     * No ignoreUnknown here, so unknown keys fail unless the mapper allows them.
     */
    @JsonProperty("key")
    private String key;
    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
