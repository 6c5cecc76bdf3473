/*
 * Models one sport node of the betting tree, holding regions that link back to it. After Jackson
 * fills the regions, initAllMaps builds an id index of the regions and, through each region, of
 * its competitions. update relies on those indexes to merge pushed changes, dropping deleted
 * regions and appending unknown ones. Two derived views are rebuilt on demand: a flat competition
 * list with an id map, and a game list with duplicates removed. Instances sort by order.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One sport of the betting tree. It is also the root of the region replies ({"region":[...]}).
 * "game" is the game count that the sport and region lists ask for with "@count".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SportsTypes implements Comparable<SportsTypes> {

    private String id;
    private String name;
    private String alias;
    private int order;
    /**
     * Because -1 stands for a count that was not sent, update keeps the held count when a push
     * leaves it out.
     */
    private int gameCount = -1;                  // -1 = not sent
    private boolean deleted = false;
    private List<SportRegion> region = new ArrayList<SportRegion>();
    /**
     * Keyed by the region's int id. It is null until getRegionListMap or initAllMaps runs, and
     * update reads it.
     */
    private HashMap<Integer, SportRegion> regionListMap;
    /**
     * A derived view filled by moveUpAllCompetitions. It starts empty rather than null.
     */
    private List<Competition> competitionListCustom = new ArrayList<Competition>();
    private HashMap<String, Competition> competitionListCustomMap = new HashMap<String, Competition>();
    /**
     * Filled by moveUpAllGamesForSearch and empty until then.
     */
    private List<Game> allGames = new ArrayList<Game>();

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

    public List<SportRegion> getRegion() {
        return region;
    }

    /**
     * Each region gets a back reference to this sport.
     */
    @JsonProperty("region")
    public void setRegion(List<SportRegion> region) {
        this.region = region;
        for (SportRegion sportRegion : region) {
            sportRegion.setCurrentSport(this);
        }
    }

    /**
     * Appends regions and keeps the ones already held, as Sport.addSports needs. regionListMap is
     * not refreshed, so initAllMaps must run again before update can find the added regions.
     * Regions that share an id are not merged.
     */
    void addRegions(List<SportRegion> regions) {
        for (SportRegion sportRegion : regions) {
            sportRegion.setCurrentSport(this);
            region.add(sportRegion);
        }
    }

    /**
     * Rebuilds the region map from the current list.
     */
    public HashMap<Integer, SportRegion> getRegionListMap() {
        // Builds a fresh map on each call, so it reflects the list as it is now. If two regions
        // share an id, the later one in the list wins.
        regionListMap = new HashMap<Integer, SportRegion>();
        for (SportRegion sportRegion : region) {
            regionListMap.put(sportRegion.getId(), sportRegion);
        }
        return regionListMap;
    }

    public void initAllMaps() {
        // Builds the region index first, then each region's competition index, so update can merge
        // at every level.
        getRegionListMap();
        for (SportRegion sportRegion : region) {
            sportRegion.initAllMaps();
        }
    }

    public void sortAll() {
        Collections.sort(region);
        for (SportRegion sportRegion : region) {
            sportRegion.sortAll();
        }
    }

    /**
     * Groups the markets of every game by name, for the game screen.
     */
    public void margeAllEvents() {
        for (SportRegion sportRegion : region) {
            for (Competition competition : sportRegion.getCompetition()) {
                for (Game game : competition.getGame()) {
                    // Skips games read without markets.
                    if (game.getMarket() != null) {
                        game.margeAllEvents();
                    }
                }
            }
        }
    }

    /**
     * Collects the competitions of all regions into this sport's own list and map.
     */
    public void moveUpAllCompetitions() {
        // The lists are replaced, not cleared, so lists handed out earlier keep their old
        // contents.
        competitionListCustom = new ArrayList<Competition>();
        competitionListCustomMap = new HashMap<String, Competition>();
        for (SportRegion sportRegion : region) {
            for (Competition competition : sportRegion.getCompetition()) {
                // Rebuilds each competition's game index, so updates made through this map can
                // merge games.
                competition.initMap();
                competitionListCustom.add(competition);
                competitionListCustomMap.put(competition.getId(), competition);
            }
        }
    }

    /**
     * Only the derived competition list is reordered; the regions' own lists keep their order.
     * Each game list is the same list object in both views, so the game sort shows up in both.
     */
    public void sortCustomGames() {
        Collections.sort(competitionListCustom);
        for (Competition competition : competitionListCustom) {
            Collections.sort(competition.getGame());
        }
    }

    /**
     * Collects every game below this sport once, by start time.
     */
    public void moveUpAllGamesForSearch() {
        allGames = new ArrayList<Game>();
        // ids.add returns false for an id already seen, so a game found under two competitions is
        // kept once, at its first position. Example: games A, B, then A again give [A, B] before
        // sorting.
        Set<String> ids = new HashSet<String>();
        for (SportRegion sportRegion : region) {
            for (Competition competition : sportRegion.getCompetition()) {
                for (Game game : competition.getGame()) {
                    if (ids.add(game.getId())) {
                        allGames.add(game);
                    }
                }
            }
        }
        Collections.sort(allGames);
    }

    public List<Game> getAllGames() {
        return allGames;
    }

    public List<Competition> getCompetitionListCustom() {
        return competitionListCustom;
    }

    public HashMap<String, Competition> getCompetitionListCustomMap() {
        return competitionListCustomMap;
    }

    /**
     * Merges a pushed change: fields that were sent, then regions by id (initAllMaps must have
     * run). A deleted region is dropped and an unknown one is appended.
     */
    public void update(SportsTypes sport) {
        // A null or -1 field means it was not sent, so only sent values overwrite the held ones.
        if (sport.name != null) {
            name = sport.name;
        }
        if (sport.alias != null) {
            alias = sport.alias;
        }
        if (sport.gameCount != -1) {
            gameCount = sport.gameCount;
        }
        for (SportRegion regionUpdate : sport.getRegion()) {
            // The lookup needs regionListMap to be built first, by initAllMaps or
            // getRegionListMap.
            SportRegion sportRegion = regionListMap.get(regionUpdate.getId());
            if (sportRegion != null) {
                if (regionUpdate.isDeleted()) {
                    regionListMap.remove(sportRegion.getId());
                    // Removing from both the map and the list keeps the two in step.
                    region.remove(sportRegion);
                } else {
                    sportRegion.update(regionUpdate);
                }
            } else if (!regionUpdate.isDeleted()) {
                // A new region gets its back reference and its own indexes before it is added, so
                // later pushes can merge into it. An unknown region that is marked deleted is
                // ignored.
                regionUpdate.setCurrentSport(this);
                regionUpdate.initAllMaps();
                regionListMap.put(regionUpdate.getId(), regionUpdate);
                region.add(regionUpdate);
            }
        }
    }

    @Override
    public int compareTo(SportsTypes another) {
        // Sorts ascending by order, with ties giving 0. Collections.sort is stable, so equal
        // orders keep their list order.
        return order < another.order ? -1 : (order == another.order ? 0 : 1);
    }
}
