package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One currency of the config.currency source; rounding is the number of decimal digits shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrencyObject {
    /**
     * Unknown keys of the currency source are ignored, so only rounding is read from each
     * currency.
     */
    @JsonProperty("rounding")
    private int rounding;

    public int getRounding() {
        return rounding;
    }
}
