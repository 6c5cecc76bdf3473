/*
 * Models one competition node of the betting tree, linked up to its region and down to its games.
 * When Jackson calls setGame, each game gets its back reference to this competition. initMap then
 * indexes the games by id, and update uses that index to merge pushed changes, dropping, updating
 * or appending games. compareTo orders competitions by their order field for sorting.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One competition of a region, with its games.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Competition implements Comparable<Competition> {

    private String id;
    private String name;
    private int order;
    private boolean deleted = false;
    private List<Game> game = new ArrayList<Game>();
    /**
     * Stays null until initMap runs; update reads it, so initMap must come first.
     */
    private HashMap<String, Game> gameMap;
    private SportRegion region;
    private String sportsTypesAlias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public List<Game> getGame() {
        return game;
    }

    /**
     * Each game gets a back reference to this competition.
     */
    @JsonProperty("game")
    public void setGame(List<Game> game) {
        this.game = game;
        for (Game gm : game) {
            gm.setCompetition(this);
        }
    }

    public SportRegion getRegion() {
        return region;
    }

    public void setRegion(SportRegion region) {
        this.region = region;
    }

    /**
     * The alias set here, else the alias of the sport above the region.
     */
    public String getSportsTypesAlias() {
        // Falls back only when no alias was set. Example: unset alias, region whose sport alias is
        // "x" gives "x"; with no region or no sport it gives null.
        if (sportsTypesAlias == null && region != null && region.getCurrentSport() != null) {
            return region.getCurrentSport().getAlias();
        }
        return sportsTypesAlias;
    }

    public void setSportsTypesAlias(String sportsTypesAlias) {
        this.sportsTypesAlias = sportsTypesAlias;
    }

    public void initMap() {
        gameMap = new HashMap<String, Game>();
        for (Game gm : game) {
            gameMap.put(gm.getId(), gm);
            // Each game also runs its own initMap here, so the subtree is prepared in one pass.
            gm.initMap();
        }
    }

    /**
     * Merges a pushed change: the name if sent, then games by id (initMap must have run). A deleted
     * game is dropped and an unknown one is appended.
     */
    public void update(Competition competition) {
        // A null name means the push did not send one, so the held name is kept.
        if (competition.name != null) {
            name = competition.name;
        }
        for (Game gameUpdate : competition.getGame()) {
            Game gm = gameMap.get(gameUpdate.getId());
            if (gm != null) {
                if (gameUpdate.isDeleted()) {
                    // Removing from both the map and the list keeps the two in step.
                    gameMap.remove(gm.getId());
                    game.remove(gm);
                } else {
                    gm.update(gameUpdate);
                }
            } else if (!gameUpdate.isDeleted()) {
                // A new game gets its back reference and runs initMap before it joins, so later
                // pushes can merge into it. An unknown game that is marked deleted is ignored.
                gameUpdate.setCompetition(this);
                gameUpdate.initMap();
                gameMap.put(gameUpdate.getId(), gameUpdate);
                game.add(gameUpdate);
            }
        }
    }

    @Override
    public int compareTo(Competition another) {
        // Sorts ascending by order, with ties giving 0. Collections.sort is stable, so games with
        // equal order keep their list order.
        return order < another.order ? -1 : (order == another.order ? 0 : 1);
    }
}
