package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One region of a sport. "alias" names its flag image; "game" is the game count of the region list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SportRegion implements Comparable<SportRegion> {

    private int id;
    private String name;
    private String alias;
    private int order;
    /**
     * -1 means "not sent", so update keeps the old count.
     */
    private int gameCount = -1;                  // -1 = not sent
    private boolean deleted = false;
    private List<Competition> competition = new ArrayList<Competition>();
    private HashMap<String, Competition> competitionMap;
    private SportsTypes currentSport;
    /**
     * Null until moveUpAllGames runs; update refreshes it only after that.
     */
    private List<Game> allGames;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getGameCount() {
        return gameCount;
    }

    /**
     * In this class "game" is a number; in Competition it is the list of games.
     */
    @JsonProperty("game")
    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public List<Competition> getCompetition() {
        return competition;
    }

    /**
     * Each competition gets a back reference to this region.
     */
    @JsonProperty("competition")
    public void setCompetition(List<Competition> competition) {
        // The list is kept as passed. Competitions added later by update get their back reference
        // there.
        this.competition = competition;
        for (Competition comp : competition) {
            comp.setRegion(this);
        }
    }

    public SportsTypes getCurrentSport() {
        return currentSport;
    }

    public void setCurrentSport(SportsTypes currentSport) {
        this.currentSport = currentSport;
    }

    /**
     * The id of the sport this region belongs to, or null when it was read without one.
     */
    public String getSportId() {
        // For example, a region read straight from a region reply, with no sport above it, gives
        // null.
        return currentSport != null ? currentSport.getId() : null;
    }

    /**
     * The region's games of all competitions, by start time; filled by moveUpAllGames.
     */
    public List<Game> getAllGames() {
        return allGames;
    }

    public void moveUpAllGames() {
        allGames = new ArrayList<Game>();
        for (Competition comp : competition) {
            allGames.addAll(comp.getGame());
        }
        Collections.sort(allGames);
    }

    public void initAllMaps() {
        competitionMap = new HashMap<String, Competition>();
        for (Competition comp : competition) {
            // With duplicate ids the map keeps the last competition, while the list keeps both.
            competitionMap.put(comp.getId(), comp);
            comp.initMap();
        }
    }

    public void sortAll() {
        // The flat allGames list is neither resorted nor rebuilt here.
        Collections.sort(competition);
        for (Competition comp : competition) {
            Collections.sort(comp.getGame());
        }
    }

    /**
     * Merges a pushed change: fields that were sent, then competitions by id (initAllMaps must
     * have run). A deleted competition is dropped and an unknown one is appended; the flat game
     * list, once made, is made again from them.
     */
    public void update(SportRegion region) {
        if (region.name != null) {
            name = region.name;
        }
        if (region.alias != null) {
            alias = region.alias;
        }
        // -1 means "not sent", so a push without a count keeps the old one.
        if (region.gameCount != -1) {
            gameCount = region.gameCount;
        }
        for (Competition compUpdate : region.getCompetition()) {
            Competition comp = competitionMap.get(compUpdate.getId());
            if (comp != null) {
                if (compUpdate.isDeleted()) {
                    competitionMap.remove(comp.getId());
                    competition.remove(comp);
                } else {
                    comp.update(compUpdate);
                }
            } else if (!compUpdate.isDeleted()) {
                // A new competition gets its back reference and game map, so later pushes can
                // merge into it.
                compUpdate.setRegion(this);
                compUpdate.initMap();
                competitionMap.put(compUpdate.getId(), compUpdate);
                competition.add(compUpdate);
            }
        }
        // Rebuilt only once it exists, so a region never listed flat keeps a null list.
        if (allGames != null) {
            moveUpAllGames();
        }
    }

    @Override
    public int compareTo(SportRegion another) {
        // Compares instead of subtracting, so extreme order values cannot overflow. Ties give 0
        // and keep their order under a stable sort.
        return order < another.order ? -1 : (order == another.order ? 0 : 1);
    }
}
