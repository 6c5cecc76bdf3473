package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One bet shop; its id is the office_id that a withdrawal to it sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopChild {

    @JsonProperty("id")
    private String id;
    @JsonProperty("address")
    private String address;
    /**
     * Not read from JSON; it tracks the choice made in the list and starts false for each shop
     * that is loaded.
     */
    private boolean isSelected = false;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
