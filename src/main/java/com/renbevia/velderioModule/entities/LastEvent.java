package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A game's "last_event": what happened last and on which side (1 = team 1).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastEvent {

    @JsonProperty("type_id")
    private int typeId = -1;                     // -1 = not sent
    @JsonProperty("side")
    private int side = -1;                       // -1 = not sent

    public int getTypeId() {
        return typeId;
    }

    public int getSide() {
        return side;
    }

    /**
     * Takes the fields that the pushed last event carries.
     */
    public void update(LastEvent lastEvent) {
        // -1 means "not sent", so the old value is kept. A real -1 can never be pushed through.
        if (lastEvent.typeId != -1) {
            typeId = lastEvent.typeId;
        }
        if (lastEvent.side != -1) {
            side = lastEvent.side;
        }
    }
}
