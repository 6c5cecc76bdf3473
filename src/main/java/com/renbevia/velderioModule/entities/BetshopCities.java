package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The bet shops to withdraw at ("result" of get_bet_shops): a header text and the cities with
 * their shops.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopCities {

    @JsonProperty("header_text")
    private String headerText;
    @JsonProperty("cities")
    private List<BetshopCity> cities = new ArrayList<BetshopCity>();

    public String getHeaderText() {
        return headerText;
    }

    public List<BetshopCity> getCities() {
        return cities;
    }
}
