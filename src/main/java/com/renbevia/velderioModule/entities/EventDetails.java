package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The result for one event of a do_bet that failed ("details"): "OK", "CHANGE_ODD" with the new
 * price, "EVENT_LOCKED", or another status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetails {

    @JsonProperty("event_id")
    private String eventId;
    @JsonProperty("status")
    private String status;
    /**
     * A primitive, so a price that was not sent reads 0, not null.
     */
    @JsonProperty("price")
    private float price;

    public String getEventId() {
        return eventId;
    }

    public String getStatus() {
        return status;
    }

    public float getPrice() {
        return price;
    }

    /**
     * The price in the current odds format, as an Event shows it.
     */
    public String getEventPriceString() {
        // Uses a throwaway Event so that both classes share one odds-format rule. For example,
        // 1.85f goes in as the text "1.85".
        Event event = new Event();
        event.setPrice(String.valueOf(price));
        return event.getEventPriceString();
    }
}
