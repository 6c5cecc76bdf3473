/*
 * Holds a geo look-up reply: Jackson maps country_code and country_name into read-only fields and
 * ignores other keys. Either field stays null when it is absent.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The country that the geo look-up gives for the device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryDetails {

    @JsonProperty("country_code")
    private String countryCode;
    @JsonProperty("country_name")
    private String countryName;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
