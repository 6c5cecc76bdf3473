/*
 * Routes each top-level field of an incoming update message to a handler chosen by matching the
 * field name against the subscription ids held in the public static fields. The matching branch
 * converts that field's JSON through ResponseParser, stores the result in the shared AppData or
 * profile data, and then refreshes the related screens through ViewController. The ids stay null
 * until assigned elsewhere, and key.equals(null) is false, so a field whose id is unset is
 * ignored. One instance is created lazily by getUpdateParser, and its constructor captures the
 * parser, AppData and ViewController once, so those must exist before the first call.
 */
package com.renbevia.velderioModule.utils.networker;

import android.util.Log;

import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.BetSlipGame;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for update observer methods
 */
public class Update {
    /**
     * Subscription ids compared with message field names in parseData; each matches no field while
     * it is still null.
     */
    public static String SPORT_LIST_SUID = null;
    public static String BET_SLIP_SUID = null;
    public static String BETS_CHASHOUT_RECENT_SUID = null;
    public static String BETS_CHASHOUT_ALL_BETS_SUID = null;
    public static String REGION_LIST_SUID = null;
    public static String PREMATCH_COMPETITION_LIST_SUID = null;
    public static String QUICKBET_GAME_LIST_SUID = null;
    public static String PREMATCH_GAME_LIST_SUID = null;
    public static String ACTIVE_GAME_SUID = null;
    public static String FAVORIT_GAMES_SUID = null;
    public static String BALANCE_SUID = null;

    private static final String TAG = Update.class.getSimpleName();

    /**
     * Kept between calls so the references captured by the constructor are reused for every
     * message.
     */
    private static Update update = null;
    private ObjectMapper mapper;
    private ResponseParser jsonParser;
    private AppData appData;
    private ViewController viewController;
        
    /**
     * Private so instances come only from getUpdateParser; AppData and ViewController are read
     * once here, so later calls keep using these same objects.
     */
    private Update() {
        mapper = new ObjectMapper();
        jsonParser = ResponseParser.getInstance();
        appData = DataController.getInstance().getAppData();
        viewController = ViewController.getViewController();
    }
    
    /**
     * Method for get Update instance
     * @return Update instance
     */
    public static Update getUpdateParser() {
    	// The first call builds the instance and every later call returns that same object.
    	if(update == null) {
    		update = new Update();
    	}
    	return update;
    }
    
    /**
     * Method for parse data what we get from update stream
     * @param data string data from updater
     */
    public void parseData(String data) {
        try {
            // Each top-level field is handled on its own, so one message can update several lists
            // in a single pass.
            JsonNode node = mapper.readTree(data);
            Iterator<Map.Entry<String, JsonNode>> nodeIterator = node.fields();

            while (nodeIterator.hasNext()) {
                Map.Entry<String, JsonNode> entry = nodeIterator.next();
                String key = entry.getKey();

                // Branches are tested in order and only the first match runs, so two ids holding
                // the same string would reach only the earlier branch.
                if (key.equals(ACTIVE_GAME_SUID)) {
                    // The field value is turned back into JSON text because the ResponseParser
                    // converters take a string.
                    String inJson = entry.getValue().toString();
                    Sport getUpdatedSport = jsonParser.convertActiveGame(inJson);
                    appData.updateActiveGame(getUpdatedSport);            
                    viewController.updateActiveGameView(true);
                }else if (key.equals(QUICKBET_GAME_LIST_SUID)) {
                    String inJson = entry.getValue().toString();
                    Sport getUpdatedQuickBetList = jsonParser.convertQucikBetGame(inJson);
                    appData.updateQuickBetList(getUpdatedQuickBetList);
                    viewController.updateQuickBetView(true);
                }else if (key.equals(BET_SLIP_SUID)) {
                    String inJson = entry.getValue().toString();
                    List<BetSlipGame> betSlipGames = jsonParser.convertBetSlipList(inJson);
                    appData.updateBetSlipGames(betSlipGames);
                    viewController.updateBetSlipEvents();
                }else if (key.equals(SPORT_LIST_SUID)) {
                    String inJson = entry.getValue().toString();
                    Sport getUpdatedSport = jsonParser.convertSportsTypes(inJson);
                    // Only the sports list inside the converted object is stored, not the wrapper
                    // itself.
                    appData.updateSportsTypesList(getUpdatedSport.getSports());
                    viewController.updateSportListView(true);
                }else if (key.equals(REGION_LIST_SUID)) {
                    String inJson = entry.getValue().toString();
                    SportsTypes getUpdatedRegion = jsonParser.convertRegions(inJson);
                    // Regions come from getRegion of the converted SportsTypes, the same accessor
                    // the competition branch below uses.
                    appData.updateRegionTypesList(getUpdatedRegion.getRegion());
                    viewController.updateRegionListView(true);
                }else if (key.equals(PREMATCH_COMPETITION_LIST_SUID)) {
                    String inJson = entry.getValue().toString();
                    SportsTypes getUpdatedCompetition = jsonParser.convertCompetition(inJson);
                    appData.updateCompetitionList(getUpdatedCompetition.getRegion());
                    viewController.updateCompetitionListView(true);
                }else if (key.equals(PREMATCH_GAME_LIST_SUID)) {
                    String inJson = entry.getValue().toString();
                    // Prematch games reuse the quick-bet converter; moveUpAllCompetitions reshapes
                    // the result before its sports list is stored.
                    Sport getUpdatedGameList = jsonParser.convertQucikBetGame(inJson);
                    getUpdatedGameList.moveUpAllCompetitions();
                    appData.updateGameList(getUpdatedGameList.getSports());
                    viewController.updateGameListView(true);
                }else if(key.equals(BALANCE_SUID)) {
                    // The presence check runs on the whole message text, while the conversion uses
                    // only this entry; the first element of the converted list is cast, so an
                    // empty list throws IndexOutOfBoundsException, which is not caught here.
                    if(jsonParser.hasJsonFiled(data,"balance")) {
                        UserProfileGlobal userProfileGlobal = (UserProfileGlobal)jsonParser
                                .convertUserProfileGlobalFromProfile(entry.getValue().toString()).get(0);
                        float balance = userProfileGlobal.getBalance();
                        // The new balance goes into the shared profile, then the four setters
                        // refresh each screen that shows it.
                        DataController.getInstance().
                                getProfileData().getUserProfileGlobal().setBalance(balance);
                        ViewController.getViewController().setAccountActivityData();
                        ViewController.getViewController().setNavigationDrawerData();
                        ViewController.getViewController().setBetSlipSwipeBalance();
                        ViewController.getViewController().setInWalletActivity();
                    }
                    // Checked separately from the balance test, so one message can carry both and
                    // the entry is converted a second time.
                    if(jsonParser.hasJsonFiled(data,"super_bet")) {
                        UserProfileGlobal userProfileGlobal = (UserProfileGlobal)jsonParser
                                .convertUserProfileGlobalFromProfile(entry.getValue().toString()).get(0);
                        Log.d("zaebbb",data + "    "+  userProfileGlobal.getSuperBet() + "  ");

                        Map<String, SuperBet> newSuperBets = userProfileGlobal.getSuperBet();

                        // Each non-null super bet triggers a history request with its id and price
                        // and is appended to the shared list with no duplicate check, so a
                        // repeated update for the same bet adds it again.
                        if(newSuperBets != null) {
                            for (Map.Entry<String, SuperBet> superBetEntry : newSuperBets.entrySet()) {
                                if (superBetEntry.getValue() != null) {
                                    NetworkController.getNetworkController().getSuperBetHistory(superBetEntry.getValue().getSuperBetId(), superBetEntry.getValue().getSuperBetPrice());
                                    DataController.getInstance().getSuperBetsList().add(superBetEntry.getValue());
                                }
                            }
                        }
                    }
                }else if (key.equals(BETS_CHASHOUT_RECENT_SUID) || key.equals(BETS_CHASHOUT_ALL_BETS_SUID)) {
                    // The same event list is converted twice and applied to unsettled bets (false)
                    // and recent history (true); a JSONException skips both updates, yet the three
                    // view refreshes below still run.
                    try {
                        appData.updateEventChashouts(appData.getAllUnsettledBetsList(), jsonParser.convertEventList(new JSONObject(entry.getValue().toString()).toString()), false);
                        appData.updateEventChashouts(appData.getRecentBetHistory(), jsonParser.convertEventList(new JSONObject(entry.getValue().toString()).toString()), true);                    
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    // Refreshes run whichever of the two cash-out ids matched, since both feed the
                    // same lists.
                    viewController.updateRecentBetsList(false);
                    viewController.updateAllBetsList();
                    viewController.updateBetEventActivity();
                }
            }  
        } catch (IOException e) {
            // Malformed JSON stops processing of the whole message, while fields already handled
            // keep their changes.
            e.printStackTrace();
        }
    }

}
