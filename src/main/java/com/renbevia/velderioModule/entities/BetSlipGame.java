package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One game of the bet-slip subscription: its blocked flag and the slip's events in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetSlipGame {

    private String id;
    private int isBlocked = -1;                  // -1 = not sent
    /**
     * update only ever sets this to true, so a later push cannot undo a deletion.
     */
    private boolean deleted = false;
    private List<Event> event;
    /**
     * Null until initEventMap runs, and update looks events up in it, so initEventMap has to come
     * first.
     */
    private HashMap<String, Event> eventMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    @JsonProperty("is_blocked")
    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = event;
    }

    /**
     * Rebuilt from the current list each time; when two events share an id, the later one wins in
     * the map while the list keeps both.
     */
    public void initEventMap() {
        eventMap = new HashMap<String, Event>();
        if (event != null) {
            for (Event ev : event) {
                eventMap.put(ev.getId(), ev);
            }
        }
    }

    /**
     * Merges a pushed change (initEventMap must have run): the flags that were sent, then events by
     * id. A deleted event stays in the list marked deleted, so the slip can show it; an unknown
     * one is appended.
     */
    public void update(BetSlipGame game) {
        if (game.isBlocked != -1) {
            isBlocked = game.isBlocked;
        }
        if (game.deleted) {
            deleted = true;
        }
        if (game.event != null) {
            for (Event eventUpdate : game.event) {
                Event ev = eventMap.get(eventUpdate.getId());
                if (ev != null) {
                    // Apart from the flag, nothing from a deleted update is merged.
                    if (eventUpdate.isDeleted()) {
                        ev.setDeleted(true);
                    } else {
                        ev.update(eventUpdate);
                    }
                } else {
                    // A game first sent without events gets its list here.
                    if (event == null) {
                        event = new ArrayList<Event>();
                    }
                    // The pushed object itself goes into both the map and the list, so both refer
                    // to the same event.
                    eventMap.put(eventUpdate.getId(), eventUpdate);
                    event.add(eventUpdate);
                }
            }
        }
    }
}
