package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Root of a betting "get" reply in list tree mode: {"sport":[...]}, each sport holding its regions,
 * competitions and games as far as the request asked for them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sport {

    private List<SportsTypes> sport = new ArrayList<SportsTypes>();
    /**
     * Null until getSportsListMap runs; update throws before that.
     */
    private HashMap<String, SportsTypes> sportsListMap;

    @JsonProperty("sport")
    public void setSports(List<SportsTypes> sport) {
        this.sport = sport;
    }

    public List<SportsTypes> getSports() {
        return sport;
    }

    /**
     * Rebuilds the id map from the current list, together with the maps of every sport below it,
     * so that a later update finds the items it merges into.
     */
    public HashMap<String, SportsTypes> getSportsListMap() {
        // This getter has side effects. Every call rebuilds the maps of the whole tree, and it
        // must be called again after addSports or setSports, or update will miss those items.
        sportsListMap = new HashMap<String, SportsTypes>();
        for (SportsTypes sportsTypes : sport) {
            sportsListMap.put(sportsTypes.getId(), sportsTypes);
            sportsTypes.initAllMaps();
        }
        return sportsListMap;
    }

    public void sortAll() {
        // Sorts sports, then regions, competitions and games, all by their order value.
        Collections.sort(sport);
        for (SportsTypes sportsTypes : sport) {
            sportsTypes.sortAll();
        }
    }

    /**
     * Fills each region's flat game list from its competitions.
     */
    public void moveUpAllGames() {
        for (SportsTypes sportsTypes : sport) {
            for (SportRegion region : sportsTypes.getRegion()) {
                region.moveUpAllGames();
            }
        }
    }

    /**
     * Fills each sport's flat game list for the search results.
     */
    public void moveUpAllGamesForSearch() {
        for (SportsTypes sportsTypes : sport) {
            sportsTypes.moveUpAllGamesForSearch();
        }
    }

    /**
     * Fills each sport's own competition list and map from all of its regions.
     */
    public void moveUpAllCompetitions() {
        for (SportsTypes sportsTypes : sport) {
            sportsTypes.moveUpAllCompetitions();
        }
    }

    /**
     * Appends the sports of another reply. A sport already present takes the other's regions, so
     * each sport shows up once.
     */
    public void addSports(Sport other) {
        for (SportsTypes sportsTypes : other.getSports()) {
            SportsTypes present = null;
            for (SportsTypes own : sport) {
                // A linear search by id; a sport held with a null id throws here. For example,
                // with sports 1 and 2 held and 2 and 3 added, sport 2 takes the new regions and
                // sport 3 is appended.
                if (own.getId().equals(sportsTypes.getId())) {
                    present = own;
                    break;
                }
            }
            if (present != null) {
                // Regions are appended without an id check, so the same region can appear twice.
                // The maps are not updated here.
                present.addRegions(sportsTypes.getRegion());
            } else {
                sport.add(sportsTypes);
            }
        }
    }

    /**
     * Merges pushed sports by id into the ones held; getSportsListMap must have run first. A deleted
     * sport is dropped and an unknown one is appended.
     */
    public void update(List<SportsTypes> sports) {
        for (SportsTypes sportUpdate : sports) {
            SportsTypes sportsTypes = sportsListMap.get(sportUpdate.getId());
            if (sportsTypes != null) {
                if (sportUpdate.isDeleted()) {
                    sportsListMap.remove(sportsTypes.getId());
                    sport.remove(sportsTypes);
                } else {
                    sportsTypes.update(sportUpdate);
                }
            } else if (!sportUpdate.isDeleted()) {
                // A new sport gets its maps built first, so later pushes can merge into it.
                sportUpdate.initAllMaps();
                sportsListMap.put(sportUpdate.getId(), sportUpdate);
                sport.add(sportUpdate);
            }
        }
    }

    /**
     * Puts every game of the tree into the given map (by id) and list.
     */
    public void setAllGames(HashMap<String, Game> map, ArrayList<Game> list) {
        for (SportsTypes sportsTypes : sport) {
            for (SportRegion region : sportsTypes.getRegion()) {
                for (Competition competition : region.getCompetition()) {
                    for (Game game : competition.getGame()) {
                        // With duplicate ids the map keeps the last game, while the list gets
                        // every one.
                        map.put(game.getId(), game);
                        list.add(game);
                    }
                }
            }
        }
    }

    public int getAllGamesCount() {
        int count = 0;
        for (SportsTypes sportsTypes : sport) {
            for (SportRegion region : sportsTypes.getRegion()) {
                for (Competition competition : region.getCompetition()) {
                    // Counts the games actually loaded, not the "game" counts the server sent.
                    count += competition.getGame().size();
                }
            }
        }
        return count;
    }
}
