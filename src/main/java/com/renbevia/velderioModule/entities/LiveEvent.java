package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a game's "live_events" (a goal, a card, a corner...), ordered by minute.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveEvent implements Comparable<LiveEvent> {

    @JsonProperty("event_type")
    private String eventType;
    @JsonProperty("time")
    private int time;
    @JsonProperty("team")
    private String team;

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(LiveEvent another) {
        // Compares instead of subtracting, to avoid overflow. Equal minutes give 0, so a stable
        // sort keeps their received order.
        return time < another.time ? -1 : (time == another.time ? 0 : 1);
    }
}
