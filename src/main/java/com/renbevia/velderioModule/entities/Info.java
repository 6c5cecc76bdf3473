package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The live state of a game ("info"): period, minute, score and court, with the texts built from
 * them by initInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info {

    @JsonProperty("current_game_state")
    private String currentGameState;
    @JsonProperty("current_game_time")
    private String currentGameTime;
    @JsonProperty("score1")
    private String score1;
    @JsonProperty("score2")
    private String score2;
    @JsonProperty("field")
    private String field;

    /**
     * These start as "", so the getters never return null before initInfo runs.
     */
    private String liveTimeString = "";
    private String liveTimeStringNoLine = "";
    private String liveScoreString = "";

    /**
     * Builds the texts: "<state> - <minute>'" and the same without the dash, and "<score1> :
     * <score2>". Parts that were not sent are left out.
     */
    public void initInfo() {
        String state = currentGameState != null ? currentGameState : "";
        // For example, state "1st half" and time "23" give "1st half - 23'" and "1st half 23'". An
        // empty time adds no apostrophe and no dash.
        String time = currentGameTime != null && !currentGameTime.isEmpty() ? currentGameTime + "'" : "";
        if (!state.isEmpty() && !time.isEmpty()) {
            liveTimeString = state + " - " + time;
            liveTimeStringNoLine = state + " " + time;
        } else {
            liveTimeString = state + time;
            liveTimeStringNoLine = state + time;
        }
        // If either score is missing the text is "", never "2 : null".
        liveScoreString = score1 != null && score2 != null ? score1 + " : " + score2 : "";
    }

    /**
     * Takes the fields that the pushed info carries and rebuilds the texts.
     */
    public void update(Info info) {
        // Only non-null fields are taken, so a push can never clear a value once it is set.
        if (info.currentGameState != null) {
            currentGameState = info.currentGameState;
        }
        if (info.currentGameTime != null) {
            currentGameTime = info.currentGameTime;
        }
        if (info.score1 != null) {
            score1 = info.score1;
        }
        if (info.score2 != null) {
            score2 = info.score2;
        }
        if (info.field != null) {
            field = info.field;
        }
        // Rebuilt on every push so the texts follow the merged fields.
        initInfo();
    }

    public String getLiveTimeString() {
        return liveTimeString;
    }

    public String getLiveTimeStringNoLine() {
        return liveTimeStringNoLine;
    }

    public String getLiveScoreString() {
        return liveScoreString;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getFieldType() {
        return field;
    }
}
