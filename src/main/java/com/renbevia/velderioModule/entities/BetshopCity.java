/*
 * Holds one city of the bet-shop list, read by Jackson from its name and bet_shops; as a
 * ParentListItem its shops are the expandable child rows, and every city starts collapsed.
 */
package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.thirdviews.Model.ParentListItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the bet-shop list; its shops are the expandable children.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetshopCity implements ParentListItem {

    @JsonProperty("name")
    private String name;
    /**
     * Starts as an empty list, so getChildItemList returns an empty list rather than null when a
     * reply omits bet_shops.
     */
    @JsonProperty("bet_shops")
    private List<BetshopChild> betShops = new ArrayList<BetshopChild>();

    public String getName() {
        return name;
    }

    @Override
    public List<BetshopChild> getChildItemList() {
        return betShops;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
