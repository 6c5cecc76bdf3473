package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One free bet offered for the slip ("details" of get_freebets_for_betslip).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeBetItem {

    @JsonProperty("id")
    private String id;
    /**
     * Sent as text; parse it before doing any arithmetic with it.
     */
    @JsonProperty("amount")
    private String amount;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }
}
