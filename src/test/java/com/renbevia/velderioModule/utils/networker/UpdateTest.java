/*
 * Tests Update's parser, which merges pushed changes into the lists held by the shared AppData.
 * Each test first loads a list through ResponseParser, then sets the matching static subscription
 * id on Update. It pushes a change keyed by that id and reads the merged list back. The game and
 * tree helpers build the JSON, so the ids used in a push match those loaded.
 */
package com.renbevia.velderioModule.utils.networker;

import static org.junit.Assert.assertEquals;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.entities.SportsTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Pushed changes of a subscription, as the server sends them (changed items by id, gone ones as
 * {"id":…,"deleted":true}), merged into the lists that the screens draw.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The same AppData singleton that the parser writes into, so the tests read back what the
     * pushes merged.
     */
    private final AppData appData = DataController.getInstance().getAppData();
    private final ResponseParser parser = ResponseParser.getInstance();

    /** A game of the league (competition 100 of region 10 of sport 1) with one market. */
    private static String game(int id) {
        // The ids are joined as strings: game 1 has market 11, with events 111 (W1, 1.5) and 112
        // (W2, 2.5), and game 2 has market 21.
        return "{\"id\":" + id + ",\"team1_name\":\"Team " + id + "\",\"type\":1,\"start_ts\":" + (1000 + id)
                + ",\"market\":[{\"id\":" + id + "1,\"name\":\"Match Result\",\"order\":1,\"event\":["
                + "{\"id\":" + id + "11,\"name\":\"W1\",\"order\":1,\"price\":1.5},{\"id\":" + id + "12,\"name\":\"W2\",\"order\":2,\"price\":2.5}]}]}";
    }

    /** A reply or push holding these competitions of region 10 of sport 1. */
    private static String tree(String competitions) {
        // Wraps competitions in sport 1, region 10, the nesting that both replies and pushes use.
        return "{\"sport\":[{\"id\":1,\"alias\":\"Soccer\",\"region\":[{\"id\":10,\"name\":\"England\",\"competition\":[" + competitions + "]}]}]}";
    }

    private static void push(String subid, String change) {
        // Wraps the change under its subscription id, e.g. {"6":{"sport":[…]}}, the form parseData
        // reads.
        Update.getUpdateParser().parseData("{\"" + subid + "\":" + change + "}");
    }

    @Test
    public void sportListTakesCountsAndDropsDeletedSports() {
        appData.setSportList(parser.convertSportsTypes("{\"sport\":[{\"id\":1,\"name\":\"Soccer\",\"order\":1,\"game\":2},{\"id\":3,\"name\":\"Basketball\",\"order\":2,\"game\":1}]}"));
        // Setting the id before the push makes the parser route this change to the sport list.
        Update.SPORT_LIST_SUID = "6";
        // Sport 1's game count goes from 2 to 3, and sport 3 is deleted.
        push("6", "{\"sport\":[{\"id\":1,\"game\":3},{\"id\":3,\"deleted\":true}]}");

        List<SportsTypes> sports = appData.getSportList().getSports();
        assertEquals(1, sports.size());
        assertEquals("Soccer", sports.get(0).getName());
        assertEquals(3, sports.get(0).getGameCount());
    }

    @Test
    public void quickBetListTakesPricesAndDropsDeletedGames() {
        appData.setQuickBetGame(parser.convertQucikBetGame(tree("{\"id\":100,\"name\":\"League\",\"game\":[" + game(1) + "," + game(2) + "]}")));
        Update.QUICKBET_GAME_LIST_SUID = "7";
        // Game 1's event 111 moves from 1.5 to 1.65, and game 2 is deleted. Items a push omits
        // keep their loaded values.
        push("7", tree("{\"id\":100,\"game\":[{\"id\":1,\"market\":[{\"id\":11,\"event\":[{\"id\":111,\"price\":1.65}]}]},{\"id\":2,\"deleted\":true}]}"));

        List<Game> games = appData.getQuickBetGame().getSports().get(0).getRegion().get(0).getAllGames();
        assertEquals(1, games.size());
        assertEquals("1", games.get(0).getId());
        // The merged price is formatted to two decimals.
        assertEquals("1.65", games.get(0).getMarket().get(0).getEvent().get(0).getEventPriceString());
    }

    @Test
    public void prematchGameListDropsDeletedCompetitions() {
        // Two competitions, 100 and 101, each with one game.
        appData.setPrematchGameList(parser.convertQucikBetGame(tree("{\"id\":100,\"order\":1,\"game\":[" + game(1) + "]},{\"id\":101,\"order\":2,\"game\":[" + game(2) + "]}")));
        Update.PREMATCH_GAME_LIST_SUID = "8";
        // Deleting competition 101 leaves only 100.
        push("8", tree("{\"id\":101,\"deleted\":true}"));

        List<Competition> competitions = appData.getPrematchGameList().getSports().get(0).getCompetitionListCustom();
        assertEquals(1, competitions.size());
        assertEquals("100", competitions.get(0).getId());
    }

    @Test
    public void activeGameTakesPricesAndDropsDeletedMarkets() {
        // Replaces the closing of game 1's market list, so that a second market, 12 ("Total
        // Goals", event 121), follows market 11.
        String game = game(1).replace("]}]}", "]},{\"id\":12,\"name\":\"Total Goals\",\"order\":2,\"event\":[{\"id\":121,\"name\":\"Over\",\"price\":1.8}]}]}");
        appData.setActiveGame(parser.convertActiveGame(tree("{\"id\":100,\"game\":[" + game + "]}")));
        Update.ACTIVE_GAME_SUID = "9";
        // Event 112 moves from 2.5 to 4.2, and market 12 is deleted. Event 111 is not in the push.
        push("9", tree("{\"id\":100,\"game\":[{\"id\":1,\"market\":[{\"id\":11,\"event\":[{\"id\":112,\"price\":4.2}]},{\"id\":12,\"deleted\":true}]}]}"));

        List<MarketMarged> markets = appData.getActiveGame().getSports().get(0).getRegion().get(0).getCompetition().get(0).getGame().get(0).getMarketMarged();
        assertEquals(1, markets.size());
        assertEquals("Match Result", markets.get(0).getName());
        // Event 111 keeps its loaded 1.50, and 112 shows the pushed 4.20.
        assertEquals("1.50", markets.get(0).getEvent().get(0).getEventPriceString());
        assertEquals("4.20", markets.get(0).getEvent().get(1).getEventPriceString());
    }
}
