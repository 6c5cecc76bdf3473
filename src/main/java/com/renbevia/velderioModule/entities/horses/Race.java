package com.renbevia.velderioModule.entities.horses;

import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Market;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The race card of a horse race: its runners.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Race {

    /**
     * Starts empty, so both methods give empty results when the card has no horse element.
     */
    @JsonProperty("horse")
    private List<Horse> horses = new ArrayList<Horse>();

    /**
     * Runners by name, the name being what the race's events carry as their type.
     */
    public Map<String, Horse> getHorseMap() {
        Map<String, Horse> horseMap = new HashMap<String, Horse>();
        for (Horse horse : horses) {
            // When two runners share a name, the later one wins. A null name becomes a null key,
            // which HashMap allows.
            horseMap.put(horse.get_name(), horse);
        }
        return horseMap;
    }

    /**
     * A market with one event per runner and no prices, for a race that has no market yet.
     */
    public Market getEmptyMarket() {
        List<Event> events = new ArrayList<Event>();
        for (Horse horse : horses) {
            // Events follow the card's runner order.
            events.add(new Event(horse));
        }
        Market market = new Market();
        market.setEvent(events);
        return market;
    }
}
