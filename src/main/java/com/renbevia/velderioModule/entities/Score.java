package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A game's statistics ("stats"): each entry such as "score_set1", "corner" or "yellow_card" holds
 * {"team1_value","team2_value"}. The "score_set<n>" entries are the periods, in order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Score {

    /**
     * The period keys are "score_set1", "score_set2" and so on, counting up from 1.
     */
    private static final String SET_PREFIX = "score_set";

    private Map<String, StatValue> stats = new LinkedHashMap<String, StatValue>();
    private List<StatValue> sets = new ArrayList<StatValue>();
    private String scoreTotalTitle;
    private boolean needUpdateScore = false;

    /**
     * Entries that are not objects are skipped.
     */
    @JsonAnySetter
    public void setStat(String name, Object value) {
        // Numbers, strings and other non-object entries are dropped here.
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // Values become text. For example, {"team1_value":2,"team2_value":1} gives "2" and
            // "1".
            stats.put(name, new StatValue(map.get("team1_value"), map.get("team2_value")));
        }
    }

    public void initSets() {
        sets = new ArrayList<StatValue>();
        // Stops at the first gap. score_set1, score_set2 and score_set4 give two sets, not three.
        for (int i = 1; stats.containsKey(SET_PREFIX + i); i++) {
            sets.add(stats.get(SET_PREFIX + i));
        }
    }

    public void setScoreTotalTitle(String sportAlias) {
        this.scoreTotalTitle = sportAlias;
    }

    /**
     * Takes the entries that the pushed stats carry, each value that was sent; any entry marks the
     * score for a redraw.
     */
    public void update(Score score) {
        // An empty push leaves both the sets and the redraw flag untouched.
        if (!score.stats.isEmpty()) {
            for (Map.Entry<String, StatValue> entry : score.stats.entrySet()) {
                StatValue value = stats.get(entry.getKey());
                if (value != null) {
                    value.update(entry.getValue());
                } else {
                    // A new entry is stored as sent, not copied.
                    stats.put(entry.getKey(), entry.getValue());
                }
            }
            // Rebuilt because a pushed "score_set<n>" may extend the list of periods.
            initSets();
            needUpdateScore = true;
        }
    }

    /**
     * Reading the flag clears it.
     */
    public boolean isNeedUpdateScore() {
        // A one-shot flag: a second read returns false until the next non-empty update.
        boolean b = needUpdateScore;
        needUpdateScore = false;
        return b;
    }

    public List<StatValue> getSets() {
        return sets;
    }

    public StatValue getStat(String name) {
        return stats.get(name);
    }

    /**
     * The two teams' values of one statistic; a value not sent reads "".
     */
    public static class StatValue {
        private String team1Value;
        private String team2Value;

        StatValue(Object team1Value, Object team2Value) {
            // Null is kept, not turned into "", so update can tell "not sent" apart from a sent
            // value.
            this.team1Value = team1Value != null ? String.valueOf(team1Value) : null;
            this.team2Value = team2Value != null ? String.valueOf(team2Value) : null;
        }

        void update(StatValue value) {
            if (value.team1Value != null) {
                team1Value = value.team1Value;
            }
            if (value.team2Value != null) {
                team2Value = value.team2Value;
            }
        }

        public String getTeam1Value() {
            return team1Value != null ? team1Value : "";
        }

        public String getTeam2Value() {
            return team2Value != null ? team2Value : "";
        }
    }
}
