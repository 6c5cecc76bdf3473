package com.renbevia.velderioModule.entities.horses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A runner of the race card (attributes of the horse-race XML come as "_name", "_number").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Horse {

    @JsonProperty("_name")
    private String name;
    @JsonProperty("cloth")
    private Cloth cloth;

    /**
     * The getter's name yields the same "_name" property as the field annotation, so Jackson sees
     * one property.
     */
    public String get_name() {
        return name;
    }

    public Cloth getCloth() {
        return cloth;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Cloth {
        /**
         * The number is kept as text, as the XML attribute gives it.
         */
        @JsonProperty("_number")
        private String number;

        public String get_number() {
            return number;
        }
    }
}
