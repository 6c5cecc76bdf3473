package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One event of a placed bet ("events" of a bet_history entry): the game (name, info text, teams),
 * the market, the pick with its odds, and its outcome in the codes of Bets (0 unsettled, 1 lost,
 * 2 returned, 3 won, 5 cashed out, -4 declined).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetEvents {

    /**
     * Without a JSON name, Jackson fills id from an "id" key through setId.
     */
    private String id;
    private String selectionId;
    /**
     * Only setOutcome changes this, so an entry without an outcome key stays UNSETTLED.
     */
    private BetOutcome eventOutcome = BetOutcome.UNSETTLED;
    @JsonProperty("game_name")
    private String gameName;
    @JsonProperty("game_info")
    private String gameInfo;
    @JsonProperty("team1")
    private String team1;
    @JsonProperty("team2")
    private String team2;
    @JsonProperty("market_name")
    private String marketName;
    @JsonProperty("event_name")
    private String eventName;
    /**
     * The JSON price, held as text under the name coeff and never parsed here.
     */
    @JsonProperty("price")
    private String coeff;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectionId() {
        return selectionId;
    }

    /**
     * The annotation is on the setter, so the JSON key selection_id fills this field.
     */
    @JsonProperty("selection_id")
    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCoeff() {
        return coeff;
    }

    public BetOutcome getEventOutcome() {
        return eventOutcome;
    }

    @JsonProperty("outcome")
    public void setOutcome(int outcome) {
        eventOutcome = BetOutcome.getByCode(outcome);
    }
}
