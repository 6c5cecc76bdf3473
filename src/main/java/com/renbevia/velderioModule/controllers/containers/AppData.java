/*
 * Holds the data the betting app receives from the server: sports, prematch regions and
 * competitions, game lists, quick bets, the open game, search results, the bet slip, bet history,
 * messages, bonuses and horse races. Setters take a full snapshot, sort it and build id-keyed
 * maps. The update methods then merge incremental server diffs through those maps, so each setter
 * must run before its matching update method. Static fields hold the shared navigation state (live
 * or prematch, active ids, search text, session id). Cash-out ids are gathered here, sent to
 * NetworkController, and the returned amounts are written back by setCashoutValue.
 */
package com.renbevia.velderioModule.controllers.containers;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.BetEvents;
import com.renbevia.velderioModule.entities.BetOutcome;
import com.renbevia.velderioModule.entities.BetSlipGame;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.CashoutDetails;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.EventDetails;
import com.renbevia.velderioModule.entities.FreeBetItem;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.entities.horses.Horse;
import com.renbevia.velderioModule.entities.horses.Race;
import com.renbevia.velderioModule.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppData class store all data from server - match list, event list and so on.
 */
public class AppData {

    /**
     * Compared against activeType by isLive(); the starting activeType of -1 matches neither live
     * nor prematch.
     */
    public static final int TYPE_LIVE_ID = 1;
    public static final int TYPE_PREMATCH_ID = 0;
    private Sport sportList;
    private SportsTypes prematchRegions;
    private SportsTypes prematchCompetition;
    private Sport prematchGameList;
    private Sport quickBetGames;
    private Sport activeGame;
    private Sport searchAll;
    private List<BetEvents> currentBetEvents;
    private List<BetSlipGame> betSlipList;
    private List<SportRegion> betSlipRegionList;
    private List<SportsTypes> betSlipSportList;
    private List<Competition> betSlipCompetitionList;
    private List<EventDetails> placeBetResponse;
    private List<Message> inboxMessages;
    private List<Message> sentMessages;
    private List<BonuseItem> bonusesListHK;
    private List<FreeBetItem> freeEventsList;
    private List<Bets> recentBetHistory;
    private List<Bets> allBetsList;
    private Race horseRace;
    /**
     * Static, so every AppData instance and static caller shares one session id.
     */
    private static String sessionId;
    private String availableVideoProviders;
    private String singleBetMaxValue;
    private String selectedSingleBetId;
    private String currentRaceId;

    public static boolean isKeyboardShown = false;

    /**
     * Starts at -1, so isLive() returns false until a live or prematch type is assigned.
     */
    public static int activeType = -1;

    public static List<String> activeRegionId = null;
    public static List<String> activeCompetitionId = null;
    public static String activeGameId = "-1";
    public static boolean isFromSearch = false;

    public static String activeSportIdPrematch = "-1";
    public static String activeGameIdPrematch;
    public static String activeSportNamePrematch = "";

    public static String activeSportIdLive = "-1";
    public static String activeSportNameLive = "";
    public static String activeGameIdLive;
    private static String searchString;
    public static List<String> activeGameListId;

    /**
     * Keyed by sport id and built by setSportList; updateSportsTypesList uses it to find existing
     * sports, so it must be filled first.
     */
    private HashMap<String, SportsTypes> sportListMap;
    private List<SportsTypes> sportsTypesList;
    private static boolean isLive;
    /**
     * Built by setPrematchRegions and keyed by the region's integer id; updateRegionTypesList
     * reads and edits it together with the region list.
     */
    private HashMap<Integer, SportRegion> regionListMap;
    private HashMap<Integer, SportRegion>  competitionRegionListMap;
    /**
     * Rebuilt from scratch by each setBetSlipList call; updateBetSlipGames looks games up here.
     */
    private HashMap<String, BetSlipGame>  betSlipListMap;

    public static void setSearchString(String searchStr) {
        searchString = searchStr;
    }

    public static String getSearchString() {
        return searchString;
    }

    public static boolean isLive() {
        return activeType == TYPE_LIVE_ID;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        AppData.sessionId = sessionId;
    }

    /**
     * Stores the live sport tree, sorts it and caches its id map for later diffs; a null argument
     * fails at sortAll after the print.
     */
    public void setSportList(Sport liveSport) {
        System.out.println("liveSport: " + liveSport);
        this.sportList = liveSport;
        liveSport.sortAll();
        sportListMap = liveSport.getSportsListMap();
    }
    /**
     * Maps the app language setting to the code the search request uses; ESP gives "spa", HEB
     * gives "iw", and any language not listed falls back to "eng".
     */
    public static String getSearchLanguage() {
        String language;
        switch (DataController.appSettings.
                getCurrentLanguageType()) {
            case ENG:
                language = "eng";
                break;
            case RUS:
                language = "rus";
                break;
            case ARM:
                language = "arm";
                break;
            case TUR:
                language = "tur";
                break;
            case GRE:
                language = "gre";
                break;
            case POR:
                language = "por";
                break;
            case ESP:
                language = "spa";
                break;
            case GER:
                language = "ger";
                break;
            case SLK:
                language = "slk";
                break;
            case FAS:
                language = "fas";
                break;
            case ITA:
                language = "ita";
                break;
            case HEB:
                language = "iw";
                break;
            case KOR:
                language = "kor";
                break;
            case UKR:
                language = "ukr";
                break;
            case GEO:
                language = "geo";
                break;
            case FRA:
                language = "fra";
                break;
            case CZE:
                language = "cze";
                break;
            case POL:
                language = "pol";
                break;
            default:
                language = "eng";
        }
        return language;
    }

    /**
     * Stores the quick-bet tree, moves its games up, and sorts the regions of the first sport only
     * when at least one sport is present.
     */
    public void setQuickBetGame(Sport quickBetGame) {
        this.quickBetGames = quickBetGame;
        quickBetGames.getSportsListMap();
        quickBetGames.moveUpAllGames();
        if(quickBetGames != null && quickBetGames.getSports().size()!=0) {
            Collections.sort(quickBetGames.getSports().get(0).getRegion());
        }
    }

    /**
     * Stores the opened game; when it has a sport, the first sport's maps are built and its events
     * merged, which margeHorseRace later relies on.
     */
    public void setActiveGame(Sport activeGame) {
        this.activeGame = activeGame;
        activeGame.getSportsListMap();
        if(activeGame.getSports().size()>0) {
            activeGame.getSports().get(0).initAllMaps();
            activeGame.getSports().get(0).margeAllEvents();
        }
    }

    /**
     * Replaces the search result; setCompetitionSearch appends to this object, so this call must
     * come first.
     */
    public void setGamesSearch(Sport gameSearch) {
        this.searchAll = gameSearch;
        gameSearch.moveUpAllGamesForSearch();
    }

    /**
     * Adds competition hits to the current search result and reorders the combined set.
     */
    public void setCompetitionSearch(Sport competitionSearch) {
        searchAll.addSports(competitionSearch);
        searchAll.moveUpAllGamesForSearch();
    }

    public Sport getSportList() {
        return sportList;
    }

    /**
     * Keeps the prematch regions sorted and caches their id map, which updateRegionTypesList then
     * edits.
     */
    public void setPrematchRegions(SportsTypes prematchRegions) {
        this.prematchRegions = prematchRegions;
        this.prematchRegions.sortAll();
        regionListMap = prematchRegions.getRegionListMap();
    }

    public SportsTypes getPrematchRegions() {
        return prematchRegions;
    }

    /**
     * Same pattern as setPrematchRegions, with initAllMaps run before the region map is taken for
     * updateCompetitionList.
     */
    public void setPrematchCompetition(SportsTypes prematchCompetition) {
        this.prematchCompetition = prematchCompetition;
        this.prematchCompetition.sortAll();
        prematchCompetition.initAllMaps();
        competitionRegionListMap = prematchCompetition.getRegionListMap();
    }

    public SportsTypes getPrematchCompetition() {
        return prematchCompetition;
    }

    /**
     * The clear methods below empty the stored lists in place, keeping the container object and
     * leaving the id maps as they are.
     */
    public void clearRegions() {
        if(prematchRegions != null && prematchRegions.getRegion() != null) {
            prematchRegions.getRegion().clear();
        }
    }

    /**
     * A NullPointerException thrown while clearing is caught and only printed.
     */
    public void clearQuickGames() {
        try {
            if(quickBetGames != null && quickBetGames.getSports() != null) {
                quickBetGames.getSports().clear();
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void clearActiveGame() {
        if(activeGame != null && activeGame.getSports() != null) {
            activeGame.getSports().clear();
        }
    }

    public void clearSports() {
        if(sportList != null && sportList.getSports() != null) {
            sportList.getSports().clear();
        }
    }

    public void clearCompetition() {
         if(prematchCompetition != null && prematchCompetition.getRegion() != null) {
             prematchCompetition.getRegion().clear();
         }
    }

    /**
     * Checks only the container for null, unlike the other clear methods, which also check the
     * inner list.
     */
    public void clearGameList() {
         if(prematchGameList != null) {
             prematchGameList.getSports().clear();
         }
    }

    public Sport getQuickBetGame() {
        return quickBetGames;
    }

    public Sport getActiveGame() {
        return activeGame;
    }

    /**
     * Picks the Spring or Basalt id lookup according to the server flag in the app config.
     */
    public static SportType getSportTypeById(String id) {
        return DataController.getInstance().appConfig.getMain().isServerSpring() ? SportType.getTypeSpring(id) : SportType.getTypeBasalt(id);
    }

    /**
     * Requires setActiveGame to have run; the container merges the new sports itself.
     */
    public void updateActiveGame(Sport updatedGame) {
        activeGame.update(updatedGame.getSports());
    }

    /**
     * Merges a sports diff into the live list. A known id with the deleted flag is removed from
     * the map and list but still gets update() called; an unknown id is appended. Example: list
     * [A,B], diff [A deleted, C] gives [B,C].
     */
    public void updateSportsTypesList(List<SportsTypes> sports) {
        // Returns without change when the stored sport list has no sports, so a diff that arrives
        // before data is loaded is dropped.
        if (sportList.getSports() == null) {
            return;
        }
        sportsTypesList = sportList.getSports();
        for (SportsTypes sport : sports) {
            SportsTypes sportT = sportListMap.get(sport.getId());
            if(sportT != null) {
                if(sport.isDeleted()) {
                    sportListMap.remove(sportT.getId());
                    sportsTypesList.remove(sportT);
                }
                sportT.update(sport);
            } else {
                sportListMap.put(sport.getId(),sport);
                sportsTypesList.add(sport);
            }
        }
    }

    /**
     * Same merge as the sports version, except that a deleted competition region is only removed
     * and never updated.
     */
    public void updateCompetitionList(List<SportRegion> region) {
        List<SportRegion> regionList = prematchCompetition.getRegion();
        for (SportRegion reg :region){
            SportRegion oldComp = competitionRegionListMap.get(reg.getId());
            if(oldComp != null) {
                if(reg.isDeleted()) {
                    competitionRegionListMap.remove(oldComp.getId());
                    regionList.remove(oldComp);
                } else {
                    oldComp.update(reg);
                }
            } else {
                competitionRegionListMap.put(reg.getId(),reg);
                regionList.add(reg);
            }
        }
    }

    /**
     * Region diffs follow the sports rule: deleted entries are removed and then still updated, and
     * new ids are appended.
     */
    public void updateRegionTypesList(List<SportRegion> sports) {
        List<SportRegion> regionList = prematchRegions.getRegion();
        for (SportRegion regionUpdate : sports) {
            SportRegion region = regionListMap.get(regionUpdate.getId());
            if(region != null) {
                if(regionUpdate.isDeleted()) {
                    regionListMap.remove(region.getId());
                    regionList.remove(region);
                }
                region.update(regionUpdate);
            } else {
                regionListMap.put(regionUpdate.getId(),regionUpdate);
                regionList.add(regionUpdate);
            }
        }
    }

    /**
     * Only the first sport of the diff is merged, and only into the first sport of the stored game
     * list; an empty diff changes nothing.
     */
    public void updateGameList(List<SportsTypes> sports) {
        if(sports.size() == 0) {
            return;
        }
        SportsTypes updatedSport = sports.get(0);
        SportsTypes currentSport = prematchGameList.getSports().get(0);
        // A deleted sport clears the whole game list instead of merging competitions.
        if(updatedSport.isDeleted()) {
            clearGameList();
            return;
        }
        // Competitions are merged through the sport's custom list and its id map, which are kept
        // in step on each add and remove.
        List<Competition> compList = currentSport.getCompetitionListCustom();
        HashMap<String, Competition> compListMap = currentSport.getCompetitionListCustomMap();
        for (Competition competitionUpdate : updatedSport.getCompetitionListCustom()) {
            Competition competition = compListMap.get(competitionUpdate.getId());
            if(competition != null) {
                if(competitionUpdate.isDeleted()) {
                    compListMap.remove(competition.getId());
                    compList.remove(competition);
                }
                competition.update(competitionUpdate);
            } else {
                compListMap.put(competitionUpdate.getId(),competitionUpdate);
                compList.add(competitionUpdate);
            }
        }
    }

    /**
     * Needs setQuickBetGame to have run; the quick-bet container merges the new sports itself.
     */
    public void updateQuickBetList(Sport updatedQuickBetList) {
        quickBetGames.update(updatedQuickBetList.getSports());
    }


    public void setRecentBetHistory(List<Bets> recentBetHistory) {
        this.recentBetHistory = recentBetHistory;

    }

    /**
     * For single and express bets (type "1" or "2"), checks every selection against the current
     * prices. A bet with any selection that is missing, or has no positive price and is not won,
     * is skipped. The estimate is the original coefficient divided by the product of current
     * prices, times the stake and a factor, rounded to the currency's digits and logged. Ids of
     * bets flagged for cash-out go to NetworkController as one comma list, which is empty if none
     * qualify. Any exception stops the loop and skips the network call.
     */
    public void updateEventChashouts(List<Bets> recentBetHistory, List<Event> betEventItem,boolean isUpdateForRecents) {
        try {
            boolean isServerSpring = DataController.getInstance().getAppConfig().getMain().isServerSpring();
            int roundDigits = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyObject().getRounding();
            // Collects qualifying bet ids joined by commas, for example "12,15,".
            String eventArray = "";
            for (Bets betData : recentBetHistory) {
                if (betData.getType().equals("1") || betData.getType().equals("2")) {
                    boolean hasInactiveEvents = false;
                    float newCoef = 1;
                    float amountCoefPow = 0;
                    for (BetEvents eventData : betData.getEvents()) {
                        boolean isEventActive = false;
                        String betEventId;
                        // Spring servers match on the selection id, other servers on the bet event
                        // id.
                        if (isServerSpring) {
                            betEventId = eventData.getSelectionId();
                        } else {
                            betEventId = eventData.getId();
                        }
                        for (Event currentEvent : betEventItem) {
                            if (!betEventId.equals(currentEvent.getId())) {
                                continue;
                            }
                            // Each live price is multiplied into newCoef and counted, and the
                            // count becomes the exponent of the Spring factor.
                            if (currentEvent.getPrice() > 0) {
                                isEventActive = true;
                                newCoef *= currentEvent.getPrice();
                                amountCoefPow += 1;
                            } else if (eventData.getEventOutcome() == BetOutcome.WON) {
                                isEventActive = true;
                            } else {
                                // A matched selection with no positive price that is not won marks
                                // the bet as not cashable.
                                betData.setCashOut("0");
                            }
                        }
                        if (!isEventActive) {
                            hasInactiveEvents = true;
                        }
                    }
                    if (hasInactiveEvents) {
                        continue;
                    }
                    // Example for Spring: two live selections give 0.9^2 = 0.81. With coefficient
                    // "3,0", current prices 2.0 and 1.5 (newCoef 3.0) and stake 10, the estimate
                    // is 3.0 / 3.0 * 10 * 0.81 = 8.1. Other servers use 0.9 for type "1" and 0.8
                    // otherwise.
                    float cashoutFactor;
                    if (isServerSpring) {
                        cashoutFactor = (float)Math.pow(0.9F,amountCoefPow);
                    } else {
                        cashoutFactor = betData.getType().equals("1") ? 0.9F : 0.8F;
                    }
                    String coefficient = betData.getCoefficient();
                    // The comma is replaced so that coefficients sent with a decimal comma parse
                    // as floats.
                    float calculatedCashout = (Float.valueOf(coefficient.replace(",", ".")) / newCoef) * Float.valueOf(betData.getAmount())*(cashoutFactor);
                    double roundValue =round(calculatedCashout,roundDigits);
                    LogUtils.v("CALCULATION:"," END:1; "+calculatedCashout);
                    LogUtils.v("CALCULATION:"," END:2(round); "+roundValue);
                    LogUtils.v("CALCULATION:", " END:3(is?); " + betData.isCashOut());
                    if(betData.isCashOut()){
                        eventArray = eventArray + betData.getId() + ",";
                    }
                }
            }
            // Drops the trailing comma, so "12,15," becomes "12,15".
            if(!eventArray.equals("")){
                eventArray = eventArray.substring(0,eventArray.length()-1);
            }
           NetworkController.getNetworkController().calculateCashoutAmount(eventArray,isUpdateForRecents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes server cash-out amounts onto bets whose ids match. A match with a null amount
     * disables cash-out, and bets with no matching entry keep their previous values. An empty
     * response disables cash-out on every bet in the list.
     */
    public void setCashoutValue(List<Bets> betsList, List<CashoutDetails> cashoutValue) {
        if (!cashoutValue.isEmpty()) {
            for (int i = 0; i < betsList.size(); i++) {
                for (int j = 0; j < cashoutValue.size(); j++) {
                    if (cashoutValue.get(j).getId().equals(betsList.get(i).getId())) {
                        if (cashoutValue.get(j).getCashoutAmount() != null) {
                            betsList.get(i).setCashOutValue("" + cashoutValue.get(j).getCashoutAmount());
                        } else {
                            betsList.get(i).setCashOut("0");
                        }
                    }
                }
            }
        } else {
            for (Bets b : betsList) {
                b.setCashOut("0");
            }
        }
    }
    /**
     * Scales by 10^places, rounds half up and scales back; for example round(8.126, 2) gives
     * 812.6, then 813, then 8.13. Negative places throw, and 10^places fits in a long only up to
     * 18 places.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        long tmp = Math.round(value*factor);
        return (double) tmp / factor;
    }

    public List<Bets> getRecentBetHistory(){
        return recentBetHistory;
    }

    /**
     * Filters the full bet list down to unsettled bets; if no list was set, the
     * NullPointerException is caught and an empty list is returned.
     */
    public List<Bets> getAllUnsettledBetsList(){
        ArrayList<Bets> unsettledBets = new ArrayList<Bets>();
        try {
            for (Bets bets : allBetsList) {
                if(bets.getBetOutcome() == BetOutcome.UNSETTLED) {
                    unsettledBets.add(bets);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return unsettledBets;
    }

    public void setAllBetsList(List<Bets> allBetsList) {
        this.allBetsList = allBetsList;
    }

    public List<Bets> getAllBetsList() {
        return allBetsList;
    }

    /**
     * Moves competitions up, builds the map and sorts the first sport's custom games;
     * updateGameList depends on that first sport.
     */
    public void setPrematchGameList(Sport prematchGameList) {
        this.prematchGameList = prematchGameList;
        prematchGameList.moveUpAllCompetitions();
        prematchGameList.getSportsListMap();
        if(this.prematchGameList.getSports() != null) {
            if( this.prematchGameList.getSports().size() > 0 ){
               this.prematchGameList.getSports().get(0).sortCustomGames();
            }
        }
    }

    public Sport getPrematchGameList() {
        return prematchGameList;
    }

    public void setInboxMessages(List<Message> inboxMessages) {
        this.inboxMessages = inboxMessages;
    }

    public List<Message> getInboxMessages() {
        return inboxMessages;
    }

    public List<Message> getSentMessages() {
        return sentMessages;
    }

    public void setSentMessages(List<Message> sentMessages) {
        this.sentMessages = sentMessages;
    }

    public Sport getAllSearch() {
        return searchAll;
    }

    public List<BetEvents> getCurrentBetEvents() {
        return currentBetEvents;
    }

    public void setCurrentBetEvents(List<BetEvents> currentBetEvents) {
        this.currentBetEvents = currentBetEvents;
    }

    /**
     * Rebuilds the id map from the new list, so a duplicate id keeps the later game. It prepares
     * each game's event map and then tells the bet slip controller to refresh.
     */
    public void setBetSlipList(List<BetSlipGame> betSlipList) {
        this.betSlipList = betSlipList;
        betSlipListMap = new HashMap<String, BetSlipGame>();
        for (BetSlipGame betSlipGame : betSlipList) {
            betSlipListMap.put(betSlipGame.getId(),betSlipGame);
            betSlipGame.initEventMap();
        }
        BetSlipController.getBetSlip().updateBetSlip();
    }

    public List<BetSlipGame> getBetSlipList() {
        return betSlipList;
    }

    public List<SportRegion> getBetSlipRegionList() {
        return betSlipRegionList;
    }

    public List<SportsTypes> getBetSlipSportList() {
        return betSlipSportList;
    }

    public void setBetSlipSportList(List<SportsTypes> betSlipSportList) {
        this.betSlipSportList = betSlipSportList;
    }

    public List<Competition> getBetSlipCompetitionList() {
        return betSlipCompetitionList;
    }

    public void setBetSlipCompetitionList(List<Competition> betSlipCompetitionList) {
        this.betSlipCompetitionList = betSlipCompetitionList;
    }

    /**
     * Walks the bet-slip sport list down through regions, competitions, games and markets,
     * collecting every event. It then replaces the controller's bet list and sets the badge count
     * to the number of events; setBetSlipSportList must have run first.
     */
    public void initEventListFromCompetition() {
        List<Event> list = new ArrayList<Event>();
        for (int i = 0; i < getBetSlipSportList().size(); i++) {
            List<SportRegion> regionList = getBetSlipSportList().get(i).getRegion();
            for (int regInd = 0; regInd < regionList.size(); regInd++) {
                List<Competition> competitionList = regionList.get(regInd).getCompetition();
                for (int compInd = 0; compInd < competitionList.size(); compInd++) {
                    List<Game> gameList = competitionList.get(compInd).getGame();
                    for (int j = 0; j < gameList.size(); j++) {
                        List<Market> marketList = gameList.get(j).getMarket();
                        for (int k = 0; k < marketList.size(); k++) {
                            List<Event> eventList = marketList.get(k).getEvent();
                            list.addAll(eventList);
                        }
                    }
                }
            }
        }
        System.out.println("BetforeSet: " + list);
        BetSlipController.getBetSlip().getBetList().clear();
        BetSlipController.getBetSlip().addBetList(list);
        ViewController.getViewController().setBetSlipCount(list.size());
    }

    /**
     * Empties only the list; betSlipListMap keeps its entries until the next setBetSlipList.
     */
    public void clearBetSlipList() {
        if(betSlipList != null) {
            betSlipList.clear();
        }
    }

    /**
     * Known games are updated in place. Each id not in the map triggers a new bet-slip
     * subscription, once per unknown game, and the slip refreshes once at the end.
     */
    public void updateBetSlipGames(List<BetSlipGame> betSlipGames) {
        for (BetSlipGame betSlipGame : betSlipGames) {
            BetSlipGame item = betSlipListMap.get(betSlipGame.getId());
            if(item != null) {
                item.update(betSlipGame);
            } else {
                BetSlipController.getBetSlip().betSlipSubscribe();
            }
        }
        BetSlipController.getBetSlip().updateBetSlip();
    }

    public String getCurrentRaceId() {
        return currentRaceId;
    }

    public void setCurrentRaceId(String currentRaceId) {
        this.currentRaceId = currentRaceId;
    }
    /**
     * Merges straight away, so the active game must already be loaded with at least one sport,
     * region, competition and game.
     */
    public void setHorseRace(Race horseRace) {
        this.horseRace = horseRace;
        margeHorseRace();
    }

    /**
     * Reads the active game through DataController's AppData, not through this object's field, and
     * takes the first sport, region, competition and game. Runners are ordered by cloth number,
     * "Favourite" by 100 and "2nd Favourite" by 101, and non-runners from 200 upward in the order
     * met. Example: runners with cloths 1 to 8, both favourites and two non-runners sort as 1..8,
     * 100, 101, 200, 201 under Event's natural ordering.
     */
    private void margeHorseRace() {
        SportsTypes sportTypes = DataController.getInstance().getAppData().getActiveGame().getSports().get(0);
        SportRegion region = sportTypes.getRegion().get(0);
        Competition currentCompetition = region.getCompetition().get(0);
        Game currentGame = currentCompetition.getGame().get(0);
        if(currentGame.getMarket().size() > 0) {
            List<Event> event = currentGame.getMarket().get(0).getEvent();
            Map<String, Horse> horseMap = horseRace.getHorseMap();
            // Non-runner orders start at 200 so that they sort after runners and both favourite
            // entries.
            int nonRunner = 200;
            for (Event eventItem : event) {
                    Horse horse = horseMap.get(eventItem.getType());
                    if(horse != null) {
                        if(eventItem.getNonrunner() == -1) {
                            // A cloth number that is not an integer throws NumberFormatException
                            // here.
                            eventItem.setOrder(Integer.parseInt(horse.getCloth().get_number()));
                        } else {
                            eventItem.setOrder(nonRunner);
                            nonRunner++;
                        }
                    } else {
                        if(eventItem.getType().equals("Favourite")) {
                            eventItem.setOrder(100);
                        } else if(eventItem.getType().equals("2nd Favourite")) {
                            eventItem.setOrder(101);
                        }
                    }
            }
            Collections.sort(event);
        } else {
            ArrayList<MarketMarged> market = new ArrayList<MarketMarged>();
            MarketMarged marketItem = new MarketMarged(horseRace.getEmptyMarket());
            market.add(marketItem);
            currentGame.setMarketMarged(market);

        }
    }

    public Race getHorseRace() {
        return horseRace;
    }

    /**
     * Stores the place-bet result and passes it straight to the bet slip controller.
     */
    public void setPlaceBetResponse(List<EventDetails> placeBetResponse) {
        this.placeBetResponse = placeBetResponse;
        BetSlipController.getBetSlip().updatePlacedBets(placeBetResponse);
    }

    public void setFreeEventsList(List<FreeBetItem> freeEventsList) {
        this.freeEventsList = freeEventsList;
    }

    public List<FreeBetItem> getFreeEventsList() {
        return freeEventsList;
    }


    public List<BonuseItem> getBonusesList() {
        return bonusesListHK;
    }

    public void setBonusesList(List<BonuseItem> bonusesList) {
        this.bonusesListHK = bonusesList;
    }

    /**
     * Flattens the events of the given bet-slip games into a new list, skipping games whose event
     * list is null.
     */
    public static List<Event> getEvents(List<BetSlipGame> betSlipGames) {
        List<Event> events = new ArrayList<Event>();
        for(BetSlipGame game : betSlipGames) {
            if(game.getEvent() != null) {
                events.addAll(game.getEvent());
            }
        }
        return events;
    }

    public void setSingleBetMaxValue(String singleBetMaxValue) {
        this.singleBetMaxValue = singleBetMaxValue;
    }

    public String getSingleBetMaxValue() {
        return singleBetMaxValue;
    }

    public String getSelectedSingleBetId() {
        return selectedSingleBetId;
    }

    public void setSelectedSingleBetId(String selectedSingleBetId) {
        this.selectedSingleBetId = selectedSingleBetId;
    }

    /**
     * Only a non-empty string is passed to the main config's provider list; a null argument throws
     * at isEmpty.
     */
    public void setAvailableVideoProviders(String availableVideoProviders) {
        this.availableVideoProviders = availableVideoProviders;
        if (!availableVideoProviders.isEmpty()) {
            DataController.getInstance().appConfig.getMain().setProviderList(availableVideoProviders);
        }

    }
}
