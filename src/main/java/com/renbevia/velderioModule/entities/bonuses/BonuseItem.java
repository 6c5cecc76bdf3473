/*
 * Jackson maps one bonus record and skips unknown keys. Every field except id is a reference type,
 * so a missing key reads back as null rather than a default.
 */
package com.renbevia.velderioModule.entities.bonuses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One bonus of the user ("bonuses" of get_bonus_details). Dates are in seconds; acceptance type 1
 * is claimed (active) and 2 is used.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonuseItem {

    /**
     * A primitive int, so a missing "id" key leaves 0.
     */
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    /**
     * Amount and wagering factor stay as the server's text, so callers must parse them before any
     * arithmetic.
     */
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("wagering_factor")
    private String wageringFactor;
    @JsonProperty("expiration_days")
    private Integer expirationDays;
    /**
     * Seconds in a boxed Integer, so an absent date is null. Convert as a long (startDate *
     * 1000L), because 1700000000 * 1000 overflows int.
     */
    @JsonProperty("start_date")
    private Integer startDate;
    @JsonProperty("end_date")
    private Integer endDate;
    @JsonProperty("acceptance_type")
    private Integer acceptanceType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getWageringFactor() {
        return wageringFactor;
    }

    public Integer getExpirationDays() {
        return expirationDays;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public Integer getAcceptanceType() {
        return acceptanceType;
    }
}
