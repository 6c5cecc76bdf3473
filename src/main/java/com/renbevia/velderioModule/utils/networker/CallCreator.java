/*
 * Builds the JSON command strings that the betting module sends over its websocket, mostly by
 * plain string concatenation with caller values inserted verbatim. Each public method returns one
 * request whose "rid" field is fixed, chosen from an argument, or derived from one. Most pre-match
 * queries read the current time period from the shared DataController.appSettings and add a
 * start_ts window unless the period is ALL. Account, login, registration and limit requests are
 * handed to LoginRegistrationCallCreater together with a numeric id. Two pieces of instance state
 * link calls: getPreMatchRegionsBySportId records the sport id that getPreMatchGames later reuses,
 * and the login methods keep credentials that the update-login methods send again.
 */
package com.renbevia.velderioModule.utils.networker;

import com.renbevia.loginregistration.LoginRegistrationCallCreater;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.BetBlank;
import com.renbevia.velderioModule.entities.BetEvents;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.TimePeriodTypes;

import java.util.List;

public class CallCreator {

    /**
     * Written by getLoginCall, getOPLoginCall, getLoginCallWidthBirthDate, getAutoLoginCall and
     * getAutoLoginCallWithBDate. The update-login methods read userName and password. Until one of
     * those login methods has run on this instance, both are null and are passed on as null.
     */
    private String userName;
    private  String password;
    /**
     * Set only by the two birth-date login methods and read by getUpdateLoginCallWithBDate, so
     * that method needs one of them to have run first on this instance.
     */
    private String bDate;
    private String regionSportId;

    /**
     * Return {@link String} request for a Live sports
     *
     * @return {@link String} Websocket request
     */
    public String getLiveSports() {
        // Subscribes to the sport list with a per-sport game count. Only games of type 1 are
        // included, and no time-period filter applies. The rid is "31".
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"sport\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":1}}},\"rid\":\"31\"}";
    }

    /**
     * Return {@link String} request for a PreMatch sports
     *
     * @return {@link String} Websocket request
     */
    public String getPreMatchSports() {

        // With ALL, games are filtered only by type 0 or 2. Any other period also adds a start_ts
        // "@now" window from 0 up to the period's value. For example, if getValue() yielded 24,
        // the fragment would read "@gte":0,"@lt":24. The rid is "32".
        return DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL ? "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"sport\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}}}},\"rid\":\"32\"}" : "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"sport\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}},\"rid\":\"32\"}";
    }

    /**
     * Return {@link String} request for a PreMatch regions
     *
     * @param sportId {@link String}
     * @return {@link String} Websocket request
     */
    public String getPreMatchRegionsBySportId(String... sportId) {
        // Only the first vararg is read and any extra ones are ignored. Calling with no arguments
        // throws ArrayIndexOutOfBoundsException.
        String id = sportId[0];
        // Keeps the sport id for getPreMatchGames, so this request has to be built before the
        // games request on the same instance.
        regionSportId = id;
        // The id goes raw into an "@in" array, so a value such as "1,3" becomes two ids. The
        // period branching matches getPreMatchSports, and the rid is "36".
        return DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL ? "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}},\"sport\":{\"id\":{\"@in\":[" + id + "]}}}},\"rid\":\"36\"}" : "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}},\"sport\":{\"id\":{\"@in\":[" + id + "]}}}},\"rid\":\"36\"}";
    }

    /**
     * Return {@link String} request fpr a PreMatch competitions Id
     *
     * @param sportId {@link String}
     * @param regions {@link List}
     * @return {@link String} Websocket request
     */
    public String getPreMatchCompetition(String sportId, List<String> regions) {
        // Joins the region ids with commas, then drops the trailing comma. For example, ["4","7"]
        // first becomes "4,7," and then "4,7".
        String regionId = "";
        for (String region : regions) {
            regionId += region + ",";
        }
        // An empty list leaves regionId as "", which yields an empty "@in":[] filter. Skipping the
        // substring call here also avoids an index of -1.
        if (regionId.length() > 0) {
            regionId = regionId.substring(0, regionId.length() - 1);
        }
        // Unlike regions, sportId is inserted as a single value and not as an array. For each
        // matching game the request asks for region and competition data plus only id and is_itf.
        // The rid is "38".
        return DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL ? "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\",\"is_itf\"]},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}},\"sport\":{\"id\":" + sportId + "},\"region\":{\"id\":{\"@in\":[" + regionId + "]}}}},\"rid\":\"38\"}" : "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\",\"is_itf\"]},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}},\"sport\":{\"id\":" + sportId + "},\"region\":{\"id\":{\"@in\":[" + regionId + "]}}}},\"rid\":\"38\"}";
    }

    /**
     * Return {@link String} request for a PreMatch game id
     *
     * @param game {@link List}
     * @return {@link String} Websocket request
     */
    public String getPreMatchQuickBetGames(List<String> game) {
        // Uses the same comma join as getPreMatchCompetition: each id gets a comma appended, and
        // the final comma is stripped only if something was added.
        String gameId = "";
        for (String competition : game) {
            gameId += competition + ",";
        }
        if (gameId.length() > 0) {
            gameId = gameId.substring(0, gameId.length() - 1);
        }
        // This request ignores the time-period setting. Markets are restricted to types P1XP2 and
        // P1P2, and event and market fields are requested along with the game fields. Game types
        // are limited to 0 or 2, and the rid is "40".
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[],\"event\":[\"id\",\"price\",\"type\",\"name\",\"order\"],\"market\":[\"type\",\"express_id\",\"name\"]},\"where\":{\"market\":{\"type\":{\"@in\":[\"P1XP2\",\"P1P2\"]}},\"game\":{\"id\":{\"@in\":[" + gameId + "]},\"type\":{\"@in\":[0,2]} }}},\"rid\":\"40\"}";
    }

    /**
     * Return {@link String} request for a PreMatch games id
     *
     * @param competitions {@link List}
     * @return {@link String} Websocket request
     */
    public String getPreMatchGames(List<String> competitions) {
        // Joins the competition ids with commas in the same way, so an empty list gives "@in":[].
        String competitionId = "";
        for (String competition : competitions) {
            competitionId += competition + ",";
        }
        if (competitionId.length() > 0) {
            competitionId = competitionId.substring(0, competitionId.length() - 1);
        }
        // Combines the competition ids with the sport id stored by the earlier region request,
        // then applies the same ALL or start_ts branching as the other pre-match queries. The rid
        // is "49".
        return DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL ? "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"competition\":{\"id\":{\"@in\":[" + competitionId + "]}},\"sport\":{\"id\":{\"@in\":[" + regionSportId + "]}},\"game\":{\"type\":{\"@in\":[0,2]}}}},\"rid\":\"49\"}" : "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"competition\":{\"id\":{\"@in\":[" + competitionId + "]}},\"sport\":{\"id\":{\"@in\":[" + regionSportId + "]}},\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}},\"rid\":\"49\"}";
    }

    /**
     * Return {@link String} request for a Live quick bet list
     *
     * @param sportId {@link String}
     * @return {@link String} Websocket request
     */
    public String getLiveQuickBetList(String sportId) {
        // Live counterpart of getPreMatchQuickBetGames. It filters by a single sport id and game
        // type 1 instead of by game ids, and it also asks for is_feed_available. The rid is "44".
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\", \"is_feed_available\"]],\"region\":[],\"sport\":[],\"competition\":[],\"event\":[\"id\",\"price\",\"type\",\"name\",\"order\"],\"market\":[\"type\",\"express_id\",\"name\"]},\"where\":{\"market\":{\"type\":{\"@in\":[\"P1XP2\",\"P1P2\"]}},\"sport\":{\"id\":" + sportId + "},\"game\":{\"type\":1}}},\"rid\":\"44\"}";
    }

    public String getActiveGame(String gameId) {
        // Writes a copy of the command to standard output. The printed text is not identical to
        // the returned string, and only the returned value reaches the caller.
        System.out.println("CMD: " + "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[],\"event\":[],\"market\":[],\"sport\":[],\"region\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":" + gameId + ",}}},\"rid\":\"42 \"}");

        // Subscribes to every field of one game and of its events, markets, sport, region and
        // competition. The rid is the string "42 ", which includes a trailing space.
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[],\"event\":[],\"market\":[],\"sport\":[],\"region\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":" + gameId + "}}},\"rid\":\"42 \"}";
    }

    /**
     * Return {@link String} request for favorite games details
     *
     * @param favGameId {@link String}
     * @return {@link String} Websocket request
     */
    public String getFavoriteGames(String[] favGameId) {
        // Joins the ids with commas. An empty array yields "@in":[], and a null array throws
        // NullPointerException when the loop starts.
        String favID = "";
        for (String id : favGameId) {
            favID += id + ",";
        }
        if (favID.length() > 0) {
            favID = favID.substring(0, favID.length() - 1);
        }

        // A subscribing request (rid "55") that includes is_itf in the game field list.
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]],\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":{\"@in\":[" + favID + "]}}}},\"rid\":\"55\"}";
    }

    /**
     * Return {@link String} request for favorite games count
     *
     * @param favGameId {@link String}
     * @return {@link String} Websocket request
     */
    public String getFavoriteGamesCount(String[] favGameId) {
        // Builds the same comma-joined id list as getFavoriteGames.
        String favID = "";
        for (String id : favGameId) {
            favID += id + ",";
        }
        if (favID.length() > 0) {
            favID = favID.substring(0, favID.length() - 1);
        }

        // Differs from getFavoriteGames in two ways: there is no subscribe key, and is_itf is
        // absent from the field list. The rid is "58".
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]],\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":{\"@in\":[" + favID + "]}}}},\"rid\":\"58\"}";
    }

    /**
     * List overload that produces exactly the same string as the array version for the same ids in
     * the same order.
     */
    public String getFavoriteGamesCount(List<String> favGameId) {
        String favID = "";
        for (String id : favGameId) {
            favID += id + ",";
        }
        if (favID.length() > 0) {
            favID = favID.substring(0, favID.length() - 1);
        }

        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]],\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":{\"@in\":[" + favID + "]}}}},\"rid\":\"58\"}";
    }

    /**
     * Return {@link String} request for a user recent bet
     *
     * @return {@link String} Websocket request
     */
    public String getRecentBets() {
        // Unfiltered recent-bets query with outcome 0, with_pool_bets false and is_date_ts 1. The
        // rid is "46", shared with getRecentBetsByFilter.
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"with_pool_bets\":false,\"outcome\":0, \"is_date_ts\": 1}},\"rid\":\"46\"}";
    }

    public String getBetHistoryForSuperBet(int betId, float price) {
        int rId;
        // The rid records which case asked for the same bet query. A price equal to zero gives
        // "97" and any other price gives "101". For example, 0f gives 97 and 1.5f gives 101; since
        // -0.0f == 0 is true, -0.0f also gives 97.
        if (price == 0) {
            rId = 97;
        } else rId = 101;
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"bet_id\":" + betId + ",\"outcome\":0}},\"rid\":\"" + rId + "\"}";
    }

    /**
     * Return {@link String} request for a user recent bet by filter
     *
     * @param dateS       {@link String}
     * @param betType {@link String}
     * @return {@link String} Websocket request
     */
    public String getRecentBetsByFilter(String dateS,  String betType) {
        // Both arguments are expected to be JSON members that each end with a comma, and only the
        // final comma is removed. For example, "x":1, plus "y":2, becomes "x":1,"y":2.
        String dataAndType = removeLastChar(dateS + betType);

        // The joined members sit between the fixed with_pool_bets and outcome members, so neither
        // of those can be overridden through the arguments.
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"with_pool_bets\":false," + dataAndType
                + ",\"outcome\":0,\"is_date_ts\": 1}},\"rid\":\"46\"}";
    }

    /**
     * Return {@link String} request for a user bet history by filter
     *
     * @param dateS       {@link String}
     * @param outcomeS {@link String}
     * @return {@link String} Websocket request
     */
    public String getBetHistory(String dateS, String outcomeS, String poolBets) {
        // Joins the date, outcome and pool-bet fragments and removes one trailing comma. Unlike
        // the recent-bets requests, any outcome or pool filter here comes only from these
        // arguments.
        String dateTypeOutcomeString = removeLastChar(dateS + outcomeS + poolBets);
         // If all three fragments are empty, the where object holds only is_date_ts. Both branches
         // use rid "50".
         return !dateTypeOutcomeString.equals("") ? "{\"command\":\"bet_history\",\"params\":{\"where\":{" + dateTypeOutcomeString
                 + ",\"is_date_ts\": 1}},\"rid\":\"50\"}" : "{\"command\":\"bet_history\",\"params\":{\"where\":{\"is_date_ts\": 1}},\"rid\":\"50\"}";
    }

    /**
     * Removes at most one trailing comma. For example, "a,," becomes "a," and "" is returned
     * unchanged. A null argument throws when its length is read.
     */
    private String removeLastChar(String str) {
        if (str.length() > 0 && str.charAt(str.length() - 1) == ',') str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * Return {@link String} request for a video url
     *
     * @param videoId    {@link String}
     * @param providerId {@link String}
     * @return {@link String} Websocket request
     */
    public String getVideoUrl(String videoId, String providerId) {
        // If either id is empty, video_id is sent as a quoted string and provider is left out.
        // Otherwise both ids are inserted unquoted as numbers. For example, videoId "123" with
        // provider "" gives "video_id":"123". All three variants use rid "47".
        if (providerId.equals("") || videoId.equals("")) {
            System.out.println("VideoURL: " + "{\"command\":\"video_url\",\"params\":{\"video_id\":\"" + videoId + "\",\"use_hls\":true},\"rid\":\"47\"}");
            return "{\"command\":\"video_url\",\"params\":{\"video_id\":\"" + videoId + "\",\"use_hls\":true},\"rid\":\"47\"}";
        } else
            return "{\"command\":\"video_url\",\"params\":{\"video_id\":" + videoId + ",\"provider\":" + providerId + ",\"use_hls\":true},\"rid\":\"47\"}";
    }

    /**
     * Return {@link String} request for a search competitions
     *
     * @param text      {@link String}
     * @param lang {@link String}
     * @return {@link String} Websocket request
     */
    public String searchCompetitionsCall(String text, String lang) {
        // The search text is the "@like" value keyed by the lang code, so a competition's name in
        // that language is matched. Returned games are capped at 15, and the rid is "34".
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\", \"info\", \"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\"],\"sport\":[]},\"where\":{\"competition\":{\"name\":{\"@like\":{\"" + lang + "\":\"" + text + "\"}}},\"game\":{\"@limit\":15}}},\"rid\":\"34\"}";
    }

    /**
     * Return {@link String} request for a search games
     *
     * @param text      {@link String}
     * @param lang {@link String}
     * @return {@link String} Websocket request
     */
    public String searchGameCall(String text, String lang) {
        // A game matches when either team1_name or team2_name is like the text in the given
        // language. Results are capped at 10, and the rid is "35".
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\",\"info\",\"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\"],\"sport\":[]},\"where\":{\"game\":{\"@limit\":10,\"@or\":[{\"team1_name\":{\"@like\":{\"" + lang + "\":\"" + text + "\"}}},{\"team2_name\":{\"@like\":{\"" + lang + "\":\"" + text + "\"}}}]}}},\"rid\":\"35\"}";
    }

    /**
     * Return {@link String} request for a Single Bet
     *
     * @param gamesArray     {@link String}
     * @param eventsArray {@link String}
     * @return {@link String} Websocket request
     */
    public String getBetSlip(String gamesArray, String eventsArray) {
        System.out.println("getBetSlip call");
        // eventsArray must already be a comma-separated id list because it is placed directly
        // inside "@in":[ ]. The request subscribes and uses rid "52".
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"game\":[\"is_blocked\"],\"event\":[\"id\",\"price\",\"type\",\"name\",\"base\",\"base1\",\"base2\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventsArray + "]}}},\"subscribe\":true},\"rid\":\"52\"}";
    }

    public String getBetSlipAll(String eventsArray) {
        // A one-off request with subscribe false. It adds team names, market and competition
        // names, and region and sport aliases, so a bet slip can be filled from scratch. The rid
        // is "90".
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"game\":[\"team1_name\",\"team2_name\",\"is_blocked\"],\"market\":[\"name\"],\"competition\":[\"name\"],\"region\":[\"alias\"],\"sport\":[\"alias\"],\"event\":[\"id\",\"price\",\"type\",\"name\",\"base\",\"base1\",\"base2\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventsArray + "]}}},\"subscribe\":false},\"rid\":\"90\"}";

    }

    /**
     * Return {@link String} request for a Cashout bet
     *
     * @param betEventses    {@link List} of {@link Bets}
     * @param isFromRecent {@code boolean}
     * @return {@link String} Websocket request
     */

    public String getCashout(List<Bets> betEventses, boolean isFromRecent) {
        String eventArray = "";
        // Read once before the loop. When the app config's main section marks the server as
        // spring, each event contributes its selection id; otherwise it contributes its event id.
        boolean isServerSpring = DataController.getInstance().getAppConfig().getMain().isServerSpring();
        // Collects event ids from every event of every bet, in list order. Duplicates across bets
        // are kept.
        for (Bets bets : betEventses) {
            for (BetEvents ev : bets.getEvents()) {
                eventArray += isServerSpring ? ev.getSelectionId() + "," : ev.getId() + ",";
            }
        }

        // Bets with no events, or an empty list, leave the string empty. In that case the trim is
        // skipped and the filter becomes "@in":[].
        if (!eventArray.equals("")) {
            eventArray = eventArray.substring(0, eventArray.length() - 1);
        }

        // Both requests subscribe to id and price of the same events. They differ only in rid:
        // "70" when called for recent bets and "73" otherwise.
        return isFromRecent ? "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventArray + "]}}},\"subscribe\":true},\"rid\":\"70\"}" : "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventArray + "]}}},\"subscribe\":true},\"rid\":\"73\"}";
    }

    /**
     * Return {@link String} request for a System type bet
     *
     * @param blank {@link BetBlank}
     * @return {@link String} Websocket request
     */
    public String placeBetSystem(BetBlank blank, int sysBet) {
        // BetBlank getters are inserted through string conversion. Source is the only quoted
        // value, and getBetsString must return comma-separated bet objects because it is wrapped
        // in [ ]. Adds sys_bet; the rid "54" is shared with placeBet and placeFreeBet.
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + blank.getType() + ",\"source\":\"" + blank.getSource() + "\",\"amount\":" + blank.getAmount() + ",\"mode\":" + blank.getMode() + ",\"each_way\":" + blank.isEachWay() + ",\"bets\":[" + blank.getBetsString() + "],\"sys_bet\": " + sysBet + "},\"rid\":\"54\"}";
    }

    public String placeBet(BetBlank blank) {
        // Same do_bet body as placeBetSystem without sys_bet.
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + blank.getType() + ",\"source\":\"" + blank.getSource() + "\",\"amount\":" + blank.getAmount() + ",\"mode\":" + blank.getMode() + ",\"each_way\":" + blank.isEachWay() + ",\"bets\":[" + blank.getBetsString() + "]},\"rid\":\"54\"}";
    }

    public String placeFreeBet(BetBlank blank, String bonus_id) {
        // Same as placeBet plus bonus_id, which is inserted unquoted, so it must be numeric text.
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + blank.getType() + ",\"source\":\"" + blank.getSource() + "\",\"amount\":" + blank.getAmount() + ",\"mode\":" + blank.getMode() + ",\"each_way\":" + blank.isEachWay() +  ",\"bonus_id\":"+bonus_id + ",\"bets\":[" + blank.getBetsString() + "]},\"rid\":\"54\"}";
    }

    public String freeBetHistory(){
        // Requests free-bonus details with rid "68".
        return "{\"command\":\"get_bonus_details\",\"params\":{\"free_bonuses\":true},\"rid\":\"68\"}";
    }

    public String claimBonus(int bonus_id){
        // Uses rid "91", and cancelBonus uses "92"; both send the bonus id as an int.
        return "{\"command\":\"claim_bonus\",\"params\":{\"bonus_id\":"+bonus_id+"},\"rid\":\"91\"}";
    }

    public String cancelBonus(int bonus_id){
        return "{\"command\":\"cancel_bonus\",\"params\":{\"bonus_id\":"+bonus_id+"},\"rid\":\"92\"}";
    }

    public String betCashout(String betId, double price) {
        // The price comes from Java's double-to-string conversion. For example, 12.5 gives 12.5,
        // and values of ten million or more give forms like 1.0E7, which is still a valid JSON
        // number. The rid "72" is shared with betPartishalCashout.
        return "{\"command\":\"cashout\",\"params\":{\"bet_id\":" + betId + ",\"price\":" + price + "},\"rid\":\"72\"}";
    }

    public String betAutoCashOut(String betId, double minAmount) {
        // Sets an automatic cashout threshold with rid "94". The partial variant below uses the
        // same command and rid.
        return "{\"command\":\"set_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + ",\"min_amount\":" + minAmount + "},\"rid\":\"94\"}";
    }

    public String documentList(){
        // Requests the user's uploaded images with rid "100".
        return "{\"command\":\"get_images\",\"params\":{},\"rid\":\"100\"}";
    }

    public String addNewPhoto(String imageData,String imageName,int imageType){
        // imageData and imageName are placed inside quotes verbatim, so imageData has to be text
        // such as an encoded string. image_type is an int, and the rid is "103".
        return "{\"command\":\"upload_image\",\"params\":{\"image_data\":\""+imageData+"\",\"name\":\""+imageName+"\",\"image_type\":"+imageType+"},\"rid\":\"103\"}";
    }


    public String betPartialAutoCashOut(String betId, double minAmount, double partialAmount) {
        // Same command and rid as betAutoCashOut, with partial_amount added after min_amount.
        return "{\"command\":\"set_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + ",\"min_amount\":" + minAmount + ",\"partial_amount\":" + partialAmount + "},\"rid\":\"94\"}";
    }

    public String betPartishalCashout(String betId, String possibleAmount, double partial_price) {
        // possibleAmount is a String inserted raw as the price, so it must already be numeric
        // text. partial_price is a double and follows the double formatting described for
        // betCashout.
        return "{\"command\":\"cashout\",\"params\":{\"bet_id\":" + betId + ",\"price\":" + possibleAmount + ",\"partial_price\":" + partial_price + "},\"rid\":\"72\"}";
    }

    public String cancelCashOut(String betId) {
        // Uses rid "96", and the getter below uses "95"; both take the bet id unquoted.
        return "{\"command\":\"cancel_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + "},\"rid\":\"96\"}";
    }

    public String getBetcashOut(String betId) {
        return "{\"command\":\"get_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + "},\"rid\":\"95\"}";
    }

    public String accessOrDeclineCounterOffer(String betId, boolean isAccepted) {
        // The boolean appears as true or false in the accept field. The rid is "102".
        return "{\"command\":\"super_bet_answer\",\"params\":{\"bet_id\":" + betId + ",\"accept\":" + isAccepted + "},\"rid\":\"102\"}";
    }

    public String getFreeBetsForBetslip(List<BetItem> eventsArray) {
        // The type is 1 for zero or one selections and 2 for more than one.
        int type = 1;

        if (eventsArray.size() > 1) {
            type = 2;
        }
        // Starting with a space means the final substring always has a character to remove. With
        // items it removes the trailing comma; with an empty list it removes the space and leaves
        // "".
        String bets = " ";
        // Stays true only while every item is live; one non-live item makes the whole request not
        // live. An empty list therefore reports true.
        boolean isLive = true;
        for (BetItem item : eventsArray) {
            bets = bets + "{\"event_id\":" + item.getBetId() + ",\"price\":" + item.getCurrentPrice() + "},";
            if (!item.isLive()) isLive = false;
        }
        bets = bets.substring(0, bets.length() - 1);

        // Source comes from the app config. is_offer and mode are 0 and each_way is false. The rid
        // is "67".
        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": " + type + ",\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\",\"is_offer\":0,\"mode\":0,\"each_way\":" + false + ",\"bets\":[" + bets + "],\"is_live\":" + isLive + "},\"rid\":\"67\"}";
    }

    public String getFreeBetsForBetslip(BetItem item) {
        int type = 1;
        boolean isLive = item.isLive();
        // Single-selection form, so type is always 1 and no comma handling is needed.
        String bets = "{\"event_id\":" + item.getBetId() + ",\"price\":" + item.getCurrentPrice() + "}";

        // The rid is the bet id followed by 67. For example, bet id 512 gives "51267", so each
        // event's request carries a distinct rid, unlike the fixed "67" of the list overload.
        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": " + type + ",\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\",\"is_offer\":0,\"mode\":0,\"each_way\":" + false + ",\"bets\":[" + bets + "],\"is_live\":" + isLive + "},\"rid\":\"" + item.getBetId() + "67\"}";
    }

    /**
     * Keeps the credentials so that getUpdateLoginCall can resend them later. The id passed is 1.
     */
    public String getLoginCall(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return LoginRegistrationCallCreater.getLoginCall(userName, password, 1);
    }
    /**
     * Stores the credentials too, but getOPUpdateLoginCall needs the shared key supplied again
     * because the key is not kept.
     */
    public String getOPLoginCall(String userName, String password, String sharedKey) {
        this.userName = userName;
        this.password = password;
        return LoginRegistrationCallCreater.getOPLoginCall(userName, password, 1,sharedKey);
    }

    /**
     * Stores all three values for getUpdateLoginCallWithBDate and uses id 1.
     */
    public String getLoginCallWidthBirthDate(String userName, String password, String bDate) {
        this.userName = userName;
        this.password = password;
        this.bDate = bDate;
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, bDate, 1);
    }

    /**
     * Uses the caller's rid and leaves the stored credentials untouched.
     */
    public String getRestoreCall(String authToken, String userId, int rid) {
        return LoginRegistrationCallCreater.getRestoreLoginCall(authToken, userId, rid);
    }

    /**
     * Stores the credentials like getLoginCall but sends id 14.
     */
    public String getAutoLoginCall(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return LoginRegistrationCallCreater.getLoginCall(userName, password,14);
    }

    /**
     * Resends the stored credentials with id 29. The three update variants all use 29 and differ
     * only in the builder and the extra value.
     */
    public String getUpdateLoginCall() {
        return LoginRegistrationCallCreater.getLoginCall(userName, password, 29);
    }

    public String getOPUpdateLoginCall(String sharedKey) {
        return LoginRegistrationCallCreater.getOPLoginCall(userName, password, 29,sharedKey);
    }

    public String getUpdateLoginCallWithBDate() {
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, bDate, 29);
    }

    /**
     * Registration ids differ by variant: 2 here, 69 for the custom call, and 62 for both the
     * short and the phone-or-email calls.
     */
    public String getRegistrationCall(RegistrationUserProfile registrationUserProfile, String siteID, String language, String langCode, String registrationKey, boolean haveGdpr) {
        return LoginRegistrationCallCreater.getRegistrationCall(registrationUserProfile, 2, siteID, language, langCode, registrationKey, haveGdpr);
    }

    public String getRegistrationCustomCall(RegistrationUserProfile registrationUserProfile, String siteID, String language, String langCode, String registrationKey) {
        return LoginRegistrationCallCreater.getRegistrationCustomCall(registrationUserProfile, 69, siteID, language, langCode, registrationKey);
    }

    public String getShortRegistrationCall(RegistrationUserProfile registrationUserProfile, String siteID, String language, String langCode, String registrationKey) {
        return LoginRegistrationCallCreater.getRegistrationShortCall(registrationUserProfile, 62, siteID, language, langCode, registrationKey);
    }

    public String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile registrationUserProfile, String siteID, String language, String langCode, String registrationKey) {
        return LoginRegistrationCallCreater.getRegistrationCallByPhoneOrEmail(registrationUserProfile, 62, siteID, language, langCode, registrationKey);
    }

    /**
     * Verification uses id 63.
     */
    public String getVerifyUserCall(String verificationCode) {
        return LoginRegistrationCallCreater.getVerifyUserCall(verificationCode, 63);
    }

    /**
     * Profile request with id 3; the true flag is passed through unchanged.
     */
    public String getUserProfileCall() {
        return LoginRegistrationCallCreater.getUserProfileCall(true, 3);
    }

    public String getUserCasinoData(){
        // Built locally instead of through the builder. The rid here is the bare number 15, not a
        // quoted string.
        return "{\"command\": \"casino_auth\", \"params\": {\"game_id\": 116},\"rid\":15}";
    }


    public String getUserProfileSettingsCall() {
        // Both the regular and the OP settings requests use id 4.
        return LoginRegistrationCallCreater.getUserProfileSettingsCall(4);
    }

    public String getUserProfileSettingsCallOP(String clientId,String hashKey) {
        return LoginRegistrationCallCreater.getUserProfileCallOP(clientId,4,hashKey);
    }

    public String updateProfileCall(UserProfileGlobal profile, String password) {
        // Both profile updates use id 5. The OP variant also passes the client id and shared key.
        return LoginRegistrationCallCreater.updateProfileCall(profile, password, 5);
    }

    public String updateProfileCallOP(UserProfileGlobal profile, String password, String clientId,String sharedKey) {
        return LoginRegistrationCallCreater.updateProfileCallOP(profile, password,clientId, 5,sharedKey);
    }

    /**
     * Password change uses id 6.
     */
    public String changePasswordCall(String currentPass, String newPass) {
        return LoginRegistrationCallCreater.changePasswordCall(currentPass, newPass, 6);
    }

    public String resetUserPasswordCall(String userName, String userEmail) {
        return LoginRegistrationCallCreater.resetUserPasswordCall(userEmail, 7);
    }

    /**
     * Balance requests share one builder method: 8 here and 16 in getUserBalanceCallMain. The
     * poker balance uses 17.
     */
    public String getUserBalanceCall() {
        return LoginRegistrationCallCreater.getUserBalanceCall(8);
    }

    public String getUserBalancePokerCall() {
        return LoginRegistrationCallCreater.getUserBalancePokerCall(17);
    }

    public String getUserBalanceCallMain(){return LoginRegistrationCallCreater.getUserBalanceCall(16);}

    /**
     * Logout uses id 13. The token variant passes no id at all.
     */
    public String userLogout(){return LoginRegistrationCallCreater.userLogout(13);}

    public String userLogoutByTocken(String tocken, String key){return LoginRegistrationCallCreater.userLogoutByToken(tocken,key);}

    /**
     * Sports transaction history uses id 9 and casino history uses 11. The OP variant passes no
     * id.
     */
    public String getTransactionHistoryCall(String dataS) {
        return LoginRegistrationCallCreater.getTransactionsHistory(dataS, 9);
    }

    public String getCasinoTransactionHistoryCall(String dataS) {
        return LoginRegistrationCallCreater.getCasinoTransactionsHistory(dataS, 11);
    }

    public String getTransactionHistoryCallOP(String dataS,String clientId,String sharedKey) {
        return LoginRegistrationCallCreater.getTransactionsHistoryOP(dataS,clientId,sharedKey);
    }

    /**
     * The amount is a float and is forwarded with id 12.
     */
    public String getBalanceTransferCall(float amount, String balanceFrom, String balanceTo) {
        return LoginRegistrationCallCreater.initBalanceTransfer(amount, balanceFrom, balanceTo, 12);
    }

    /**
     * The deposit-limit request uses id 19. Both setters below send id 20 through different
     * builder methods.
     */
    public String getDepositLimitsCall() {
        return LoginRegistrationCallCreater.getDepositLimiitsCall(19);
    }

    public String getDepositLimitsCallOP(String clientId, String sharedKey) {
        return LoginRegistrationCallCreater.getDepositLimiitsCallOP(clientId,sharedKey);
    }

    public String setDepositLimitsCall(DepositLimits depositlimits) {
        return LoginRegistrationCallCreater.setDepositLimitsCall(depositlimits, 20);
    }

    /**
     * Both self-exclusion requests use id 21, but setClientSelfExclusion passes the id before the
     * limit. The timeout uses 87.
     */
    public String setSelfExclusion(String limit) {
        return LoginRegistrationCallCreater.setSelfExclusion(limit, 21);
    }

    public String setClientSelfExclusion(String limit) {
        return LoginRegistrationCallCreater.setClientSelfExclusion(21,limit);
    }
    public String setClientSelfExclusionOP(String limit, String clientId, String sharedKey) {
        return LoginRegistrationCallCreater.setClientSelfExclusionOP(limit,clientId,sharedKey);
    }
    public String setClientTimeOut(String limit) {
        return LoginRegistrationCallCreater.setClientTimeOut(87,limit);
    }

    public String setClientDepositLimits(DepositLimits depositlimits) {
        return LoginRegistrationCallCreater.setUserLimitsCall(depositlimits, 20);
    }

    /**
     * Messaging ids run 22 to 25 for inbox, sent, read and send.
     */
    public String getInboxMessages() {
        return LoginRegistrationCallCreater.getInboxMessages(22);
    }

    public String getSentMessages() {
        return LoginRegistrationCallCreater.getSentMessages(23);
    }

    public String readNewMessage(String mId) {
        return LoginRegistrationCallCreater.readNewMessage(mId, 24);
    }

    public String sendNewMessage(String subject, String message) {
        return LoginRegistrationCallCreater.sendNewMessage(subject, message, 25);
    }

    /**
     * Phone verification uses id 26, and requesting the code uses 27.
     */
    public String verifyUserByPhone(String userName, String verificationCode) {
        return LoginRegistrationCallCreater.verifyUserByPhone(userName, verificationCode, 26);
    }

    public String getUserPhoneVerificationCode(String userName) {
        return LoginRegistrationCallCreater.getUserPhoneVerificationCode(userName, 27);
    }

    public String placeQuickBet(BetBlank blank) {
        // Identical to placeBet except that the rid is "57", so a quick bet can be told apart from
        // a slip bet by its rid.
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + blank.getType() + ",\"source\":\"" + blank.getSource() + "\",\"amount\":" + blank.getAmount() + ",\"mode\":" + blank.getMode() + ",\"each_way\":" + blank.isEachWay() + ",\"bets\":[" + blank.getBetsString() + "]},\"rid\":\"57\"}";
    }

    /**
     * Requests the list of bet shops with rid "59".
     */
    public String getBetShops() {
        return "{\"command\":\"get_bet_shops\",\"params\":{},\"rid\":\"59\"}";
    }

    public String withdrawToBranch(String id, String amount) {
        // amount and id are inserted unquoted. The service is fixed to cash and the product to
        // sport, and the rid is "60".
        return "{\"command\":\"withdraw\",\"params\":{\"amount\":" + amount + ",\"service\":\"cash\",\"payee\":{\"forProduct\":\"sport\",\"office_id\":" + id + "}},\"rid\":\"60\"}";
    }

    public String getUserStatus() {
        // Requests payment_services with rid "61".
        return "{\"command\":\"payment_services\",\"params\":{},\"rid\":\"61\"}";
    }

    public String getUserActiveStep() {
        // Prints the same text that the next line returns. The rid is the bare number 64.
        System.out.println("Get step: " + "{\"command\":\"get\",\"params\":{\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":64}");
        return "{\"command\":\"get\",\"params\":{\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":64}";
    }

    public String getUserOver18() {
        // Age check with the bare rid 65.
        return "{\"command\":\"verify_user_age\",\"params\":{},\"rid\":65}";
    }

    public String sendSkypeInfo(String login, String birthday) {
        // Forwards login and birthday with id 66.
        return LoginRegistrationCallCreater.sendSkypeInfo(login, birthday, 66);
    }

    public String getUserCurrencyData(String name) {
        // The currency name is placed inside quotes verbatim. The rid is "75".
        return "{\"command\":\"get\",\"params\":{\"source\":\"config.currency\",\"what\":{\"currency\":[]},\"where\":{\"currency\":{\"name\":\"" + name + "\"}}},\"rid\":\"75\"}";
    }

    public String getPartnerConfig() {
        // Subscribes to the partner config with rid "93".
        return "{\"command\":\"get\",\"params\":{\"source\":\"partner.config\",\"what\":{\"partner\":[]},\"subscribe\":true},\"rid\":\"93\"}";
    }

    public String getMaxBet(String events, boolean singleBet) {
        // The body is the same for both cases; the rid is "77" for a single bet and "76"
        // otherwise.
        return singleBet ? "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + events + "]},\"rid\":\"77\"}" : "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + events + "]},\"rid\":\"76\"}";
    }

    public String availableVideoProviders() {
        // This command carries no params object, and its rid is the bare number 78.
        return "{\"command\":\"get_enabled_video_providers\",\"rid\":78}";
    }

    public String getRequestSession(String s, String key, int product) {
        // s becomes the language and key becomes the quoted site_id. tree_mode is fixed to list,
        // and source comes from the app config. The rid is the bare number 28.
        return "{\"command\":\"request_session\",\"params\":{\"language\":\"" + s + "\",\"site_id\":\"" + key + "\",\"product\":" + product + ",\"tree_mode\":\"list\", \"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\"}, \"rid\": 28}";
    }

    /**
     * Like getAutoLoginCall (id 14) but also keeps bDate for later resending.
     */
    public String getAutoLoginCallWithBDate(String userName, String password, String bDate) {
        this.userName = userName;
        this.password = password;
        this.bDate = bDate;
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, this.bDate, 14);
    }

    public String getBuddyToBuddyTransfer(String to_user, String sum) {

        // Both the recipient and the amount are sent as quoted strings. The rid is the bare number
        // 84.
        return "{\"command\":\"buddy_to_buddy_transfer\",\"params\":{\"to_user\":\"" + to_user + "\",\"amount\":\"" + sum + "\"},\"rid\":84}";
    }

    public String getWithdrawStatus() {

        // Withdrawal status uses rid 85, and deposit status below uses 104.
        return "{\"command\":\"get_withdrawals\",\"params\":{},\"rid\":85}";
    }

    public String getDepositStatus(){
        return "{\"command\":\"get_deposits\",\"params\":{},\"rid\":104}";
    }

    public String getWithdrawCancel(String withdrawStatusRequesId) {

        // The withdrawal id is sent as a quoted string with rid 86.
        return "{\"command\":\"withdraw_cancel\",\"params\":{\"id\":\"" + withdrawStatusRequesId + "\"},\"rid\":86}";
    }

    public String calculateCashoutAmount(String eventsArray, boolean isUpdateForRecents) {

        // The bet-id body is the same in both cases; the rid is 88 for the recent-bets refresh and
        // 89 otherwise.
        return isUpdateForRecents ? "{\"command\":\"calculate_cashout_amount\",\"params\":{\"bet_ids\":[" + eventsArray + "]},\"rid\":88}" : "{\"command\":\"calculate_cashout_amount\",\"params\":{\"bet_ids\":[" + eventsArray + "]},\"rid\":89}";
    }


    public String updateClientGdprTerms(boolean contactTypeMessage, boolean contactTypePush, boolean contactTypePhone,
                                        boolean contactTypeEmail, boolean contactTypeSMS) {
        // Contact preferences go through with id 98. The profile-subscription form adds the
        // current password and uses 99, and the OP variants keep these same ids.
        return LoginRegistrationCallCreater.updateClientGdprTerms(contactTypeMessage, contactTypePush, contactTypePhone,
                contactTypeEmail, contactTypeSMS, 98);
    }

    public String updateProfileSubscribtionCall(String currentPassword, boolean contactTypeMessage, boolean contactTypePush, boolean contactTypePhone,
                                                boolean contactTypeEmail, boolean contactTypeSMS) {
        return LoginRegistrationCallCreater.updateProfileSubscribtionCall(currentPassword, contactTypeMessage, contactTypePush, contactTypePhone,
                contactTypeEmail, contactTypeSMS, 99);
    }


    public String updateClientGdprTermsOP(String clientId,String sharedKey,boolean contactTypeMessage, boolean contactTypePush, boolean contactTypePhone,
                                        boolean contactTypeEmail, boolean contactTypeSMS) {
        return LoginRegistrationCallCreater.updateClientGdprTermsOP(clientId,sharedKey,contactTypeMessage, contactTypePush, contactTypePhone,
                contactTypeEmail, contactTypeSMS, 98);
    }

    public String updateProfileSubscribtionCallOP(String clientId,String sharedKey,String currentPassword, boolean contactTypeMessage, boolean contactTypePush, boolean contactTypePhone,
                                                boolean contactTypeEmail, boolean contactTypeSMS) {
        return LoginRegistrationCallCreater.updateProfileSubscribtionCallOP(clientId,sharedKey,currentPassword, contactTypeMessage, contactTypePush, contactTypePhone,
                contactTypeEmail, contactTypeSMS, 99);
    }
    public String setClientDepositLimitsOP(DepositLimits depositlimits,String clientId,String sharedKey) {
        // No id is passed, and the builder receives sharedKey before clientId, the reverse of this
        // method's parameter order.
        return LoginRegistrationCallCreater.setUserLimitsCallOP(depositlimits,sharedKey,clientId);
    }
}
