/*
 * Holds one market as deserialized from JSON by Jackson, with its events kept both as a sorted
 * list and, after initMap, as an id-keyed map. setEvent sorts the incoming list and points each
 * event back at this market; initMap then indexes the list, and update merges a partial market
 * received later into both structures. The calls must come in that order, since update reads
 * eventMap without a null check. compareTo orders markets by their order field.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Fields in the JSON with no matching setter are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Market implements Comparable<Market> {

    private String id;
    private String name;
    private int colCount;
    private String base;
    private String type;
    private long order;
    private List<Event> event;
    private HashMap<String, Event> eventMap;
    private Game currentGame;
    /**
     * Stays "-1" when the JSON has no express_id.
     */
    private String expressId = "-1";
    private boolean deleted = false;
    private boolean cashout;
    /**
     * Both each-way values stay -1 when the JSON omits ew_place and ew_coeff.
     */
    public int ewPlace = -1;
    public int ewCoeff = -1;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The JSON carries an integer; only 1 enables cashout, so 0, 2 or any other value leaves it
     * false.
     */
    @JsonProperty("cashout")
    public void setCashout(int cashoutInt) {
        cashout = cashoutInt == 1;
    }

    @JsonProperty("ew_coeff")
    public void setEwCoeff(int ewCoeff) {
        this.ewCoeff = ewCoeff;
    }

    @JsonProperty("ew_place")
    public void setEwPlace(int ewPlace) {
        this.ewPlace = ewPlace;
    }

    public boolean getCashout() { return cashout; }

    @JsonProperty("col_count")
    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sorts the caller's own list in place before keeping it, so the two share one list and later
     * edits to either show in both.
     */
    public void setEvent(List<Event> event) {
        Collections.sort(event);
        this.event = event;
        addCurrentMarket();
    }

    public int getEwPlace() {
        return ewPlace;
    }

    public int getEwCoeff() {
        return ewCoeff;
    }

    private void addCurrentMarket() {
        for (Event ev : event) {
            ev.setCurrentMarket(this);
        }
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColCount() {
        return colCount;
    }

    public List<Event> getEvent() {
        return event;
    }

    public String getBase() {
        return base;
    }

    public String getType() {
        return type;
    }

    public long getOrder() {
        return order;
    }

    /**
     * Smaller order sorts first, e.g. orders 3 and 7 give -4.
     */
    @Override
    public int compareTo(Market another) {
        return (int) (this.order - another.getOrder());
    }

    /**
     * Builds the whole map first and swaps it in at the end; if two events share an id, the later
     * one in the list wins.
     */
    public void initMap() {
        synchronized (this) {
            HashMap<String, Event> newEventMap = new HashMap<>();
            for (Event event : getEvent()) {
                newEventMap.put(event.getId(), event);
            }
            eventMap = newEventMap;
        }
    }

    /**
     * Needs initMap first, or eventMap is null. Deleted events leave both map and list; unknown
     * events are appended unsorted unless deleted, and existing ones are updated in place.
     */
    public void update(Market markets) {
        // An incoming market with no event list changes nothing.
        List<Event> newEvent = markets.getEvent();
        if (newEvent != null) {
            for (Event events : newEvent) {
                Event oldEvent = eventMap.get(events.getId());
                if (oldEvent != null) {
                    if (events.isDeleted()) {
                        oldEvent.setDeleted(true);
                        eventMap.remove(oldEvent.getId());
                        // List.remove drops the first entry equal to oldEvent, keeping the list in
                        // step with the map entry removed just above.
                        event.remove(oldEvent);
                    } else {
                        // The existing Event object stays in both list and map; Event.update
                        // receives the incoming copy.
                        oldEvent.update(events);
                    }
                } else if (!events.isDeleted()) {
                    eventMap.put(events.getId(), events);
                    getEvent().add(events);
                }
            }
        }
    }

    public Event getEvent(int position) {
        return getEvent().get(position);
    }

    public String getExpressId() {
        return expressId;
    }

    @JsonProperty("express_id")
    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void addCurrentGame(Game game) {
        currentGame = game;
    }
    public Game getCurrentGame() {
        return currentGame;
    }

}
