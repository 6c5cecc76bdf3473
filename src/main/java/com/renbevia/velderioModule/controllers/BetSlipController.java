/*
 * Keeps a single shared bet slip: the list of chosen selections, their combined odds, system-bet
 * statistics, free-bet choices and the building and submission of bet requests. Selections enter
 * through the addBet overloads, which update betList, betsMap and the running multibetK and
 * chainK. allBetsCalculation then groups them by game to flag incompatible picks and recomputes
 * system values. Server updates come back through updateBetSlip and updatePlacedBets, which change
 * each BetItem's price or state before the view is redrawn. The place methods build a BetBlank
 * from the current stake, price type and bet strings, set the static sIsBetBlocked guard and hand
 * the request to NetworkController.
 */
package com.renbevia.velderioModule.controllers;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.betSlip.BetSlipDataState;
import com.renbevia.velderioModule.betSlip.BetType;
import com.renbevia.velderioModule.entities.BetBlank;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.BetSlipGame;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.EventDetails;
import com.renbevia.velderioModule.entities.FreeBetItem;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"ToArrayCallWithZeroLengthArrayArgument", "BooleanMethodIsAlwaysInverted", "SameParameterValue"})
public class BetSlipController {

    // Lazily created instance returned by getBetSlip; instance methods also reach the slip through
    // it, so both always refer to the same object.
    private static BetSlipController betSlip;
    // Type of the most recent submission, recorded just before each network call so response
    // handling elsewhere can tell which kind of bet was placed.
    public static BetType placedBetType;
    public static boolean sIsBetBlocked = false;
    public static boolean acceptEnabledButton = false;
    private int betListSize = 0;
    // Running product of every current price in the slip, the combined multiple odd; 1 is the
    // neutral start so the first multiply gives that bet's price.
    public static float multibetK = 1.0f;
    // Running sum of every current price, the chain odd; starts at 0 so the first addition gives
    // that bet's price.
    public static float chainK = 0.0f;
    // Stake total sent in every blank from getBlank; for system bets setSystemStake sets it to the
    // per-combination stake times systemVersionCount.
    private BigDecimal totalStake = new BigDecimal(0);
    private float systemStake = 0.0f;
    // Average combined odd over all system combinations, produced by calculateSystem and read
    // capped through getSystemK.
    private float systemPriceSum = 0.0f;
    private String[] systemPartArray;
    private int systemCount;
    private int systemType;

    // Starts as a one-element array holding null and is replaced only when
    // recreateSystemSpinnerArray runs with more than two bets.
    private String[] spinnerArray = new String[1];

    // Number of combinations the system stake is multiplied by; doubled when each-way is on.
    private BigDecimal systemVersionCount;
    private BetType betType = BetType.SINGLE;
    private BetPriceType priceType = BetPriceType.NONE;
    private boolean needToBlockBetting = false;
    private boolean eachWay = false;
    private final int TYPE_SINGLE = 1;
    private final int TYPE_MULTIBET = 2;
    private final int TYPE_SYSTEM = 3;
    private final int TYPE_CHAIN = 4;
    private boolean isNeedAccept = false;
    private boolean isEwExist;
    private boolean isSpExist;
    private boolean isFreeBetEnabled = false;
    private ArrayList<String> freeAmountValues = new ArrayList<>();
    private ArrayList<String> freeBetsIdList = new ArrayList<>();
    private List<FreeBetItem> freeBets = new ArrayList<>();
    private String selectedFreeBetValue;
    private boolean isCounterOfferEnable = false;
    private float preferOdd;

    // betList keeps insertion order for display, strings and pricing, while betsMap gives lookup
    // by bet id; every add and remove updates both.
    private List<BetItem> betList = new ArrayList<>();
    private Map<String, BetItem> betsMap = new HashMap<>();

    // Bets grouped by game id, rebuilt by allBetsCalculation and used by markAsBlocked and
    // markAsDeleted to reach every bet of a game.
    private ConcurrentHashMap<String, List<BetItem>> gameEventMap = new ConcurrentHashMap<>();
    // Per game, the set of express ids of its bets; when this set is smaller than the game's bet
    // list, two bets share an express id.
    private ConcurrentHashMap<String, Set<String>> gameExpressMap = new ConcurrentHashMap<>();
    // Summary of the states present in the slip, such as INCOMPATIBLE, BLOCKED or DELETED, rebuilt
    // from the bets by reCreateState.
    private Set<BetSlipDataState> betStateSet = new HashSet<>();
    private ViewController viewController = ViewController.getViewController();
    private NetworkController networkController = NetworkController.getNetworkController();
    private String betSource = DataController.getInstance().getVelderioConstants().getBetSource();
    // Upper limit applied to every combined odd returned by getMultibetK, getChainK and
    // getSystemK, and used for the system odd when the float product overflows.
    private float maxOddValue = DataController.getInstance().getNetworkConstants().getMaxOddValue();
    private String singleWinStr;
    // Id of the last submitted single bet, kept so deleteSingleEvent can drop that selection
    // afterwards.
    private String singleBetId;

    public boolean isNeedToBlockBetting() {
        return needToBlockBetting;
    }

    public void setNeedToBlockBetting(boolean needToBlockBetting) {
        this.needToBlockBetting = needToBlockBetting;
    }

    public boolean isEachWay() {
        return eachWay;
    }

    public void setEachWay(boolean eachWay) {
        this.eachWay = eachWay;
    }

    public boolean isSuperBetEnabled() {
        return isSuperBetEnabled;
    }

    public boolean isSuperBetAllowed() {
        return isSuperBetAllowed;
    }

    private boolean isSuperBetEnabled;
    private boolean isSuperBetAllowed;

    /**
     * used for indicate superBet activity.
     */
    public void setSuperBetEnabled(boolean superBetEnabled) {
        isSuperBetEnabled = superBetEnabled;
    }

    private BetSlipController() {

    }

    // Creates the instance on the first call and returns the same one afterwards.
    public static BetSlipController getBetSlip() {
        if (betSlip == null) {
            betSlip = new BetSlipController();
        }
        return betSlip;
    }

    /**
     * used for place quick single bet
     */
    public void placeQucikBet(Event event, float placeBetAmount) {
        if (!sIsBetBlocked) {
            if (DataController.getInstance().isSignIn()) {
                if (placeBetAmount <= DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance()) {

                    Market market = event.getCurrentMarket();
                    Game game = market.getCurrentGame();
                    Competition competition = game.getCompetition();
                    SportRegion region = competition.getRegion();

                    BetItem betItem = new BetItem(region, competition, game, market, event.getName(),
                            event.getPrice(), event.getEventPriceString(), event.getId() + "", event.getBase() + "");
                    betItem.setSingleStake(placeBetAmount);
                    placeQuickBet(betItem);
                } else {
                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.insufficient_balance));
                }
            } else {
                viewController.openLoginMessageForBet();
            }
        } else {
            viewController.showToastPleaseWait();
        }
    }

    public void addBetList(List<Event> eventList) {
        System.out.println("BetforeSet !!! " + eventList);
        for (Event event : eventList) {
            addBet(event);
        }
    }

    // Copies the region's current sport alias onto the competition before the event is wrapped,
    // then delegates to addBet(BetItem).
    public void addBet(Event event) {
        System.out.println("BetforeSet !!!!!!! " + event);
        Market market = event.getCurrentMarket();
        Game game = market.getCurrentGame();
        Competition competition = game.getCompetition();
        SportRegion region = competition.getRegion();
        competition.setSportsTypesAlias(region.getCurrentSport().getAlias());
        BetItem betItem = new BetItem(region, competition, game, market, event.getName(),
                event.getPrice(), event.getEventPriceString(), event.getId() + "", event.getBase() + "");

        addBet(betItem);
    }

    // Uses the network quick-bet call with bet type code 1 and the item's own single stake;
    // singleBetId is recorded as for ordinary singles.
    private void placeQuickBet(BetItem item) {
        sIsBetBlocked = true;
        BetBlank blank = new BetBlank(1, betSource, item.getSingleStake(), getBetPriceType(), eachWay, betSlip.getSingleBetString(item), "" + item.getBetId());
        placedBetType = BetType.SINGLE;
        singleBetId = item.getBetId();
        networkController.placeQuickBet(blank);
    }

    // For an event not yet in the slip, a new item is added, built with a price of -1 when
    // isSpPlaced is true and with the event's price otherwise. For an event already present, only
    // its SP flag is set or its current price refreshed, so the item is not added twice.
    public void addBetSp(Event event, boolean isSpPlaced) {
        BetItem item = betsMap.get(event.getId());
        if (item == null) {
            Market market = event.getCurrentMarket();
            Game game = market.getCurrentGame();
            Competition competition = game.getCompetition();
            SportRegion region = competition.getRegion();
            if (isSpPlaced) {
                addBet(new BetItem(region, competition, game, market, event.getName(),
                        -1.0f, event.getEventPriceString(), event.getId() + "", true, event.getBase() + ""));
            } else {
                addBet(new BetItem(region, competition, game, market, event.getName(),
                        event.getPrice(), event.getEventPriceString(), event.getId() + "", false, event.getBase() + ""));
            }
        } else {
            if (isSpPlaced) {
                item.setSpPlaced(isSpPlaced);
            } else {
                item.setCurrentPrice(event.getPrice());
            }
        }
    }

    // Keeps multibetK and chainK updated incrementally; for example prices 1.5 and 2.0 give
    // multibetK 3.0 and chainK 3.5. The place-bet button is shown only when this is the first bet
    // and a combined type is selected.
    public void addBet(BetItem item) {
        betList.add(item);
        betListSize = betList.size();
        multibetK *= item.getCurrentPrice();
        chainK += item.getCurrentPrice();
        betsMap.put(item.getBetId(), item);
        viewController.setBetSlipCount(betListSize);
        if (betListSize == 1 && !betType.equals(BetType.SINGLE)) {
            viewController.getBetSlipView().showPlaceBetButton();
        }
    }

    /**
     * regroups bets by game, marks incompatible ones and recalculates system values
     */
    public void allBetsCalculation() {
        // Both group maps are cleared first so the grouping is rebuilt only from what is in
        // betsMap now.
        gameEventMap.clear();
        gameExpressMap.clear();
        for (Map.Entry<String, BetItem> entry : betsMap.entrySet()) {
            BetItem item = entry.getValue();
            addBetCalculation(item);
        }
        checkIsNeedAccept();
        // Uses size - 1 as the system size, so the default system leaves out one selection, for
        // example 3 of 4.
        calculateSystem(getBetList().size() - 1);
        recreateSystemSpinnerArray();
        viewController.changeTypeToMultiple();
        viewController.updateBetSlipEvents();
    }

    // Groups the item under its game id. The first bet of a game is marked compatible. Each later
    // one is appended and the group is checked again: if any two bets of the game share an express
    // id, the set ends up smaller than the list and every bet in the game is flagged. Example: two
    // bets of one game, both with express id E1, give list size 2 and set size 1, so both become
    // incompatible.
    private void addBetCalculation(BetItem item) {
        List<BetItem> gamEvents = gameEventMap.get(item.getGameId());
        Set<String> gameEexpressIds = gameExpressMap.get(item.getGameId());
        if (gamEvents == null) {
            List<BetItem> newItems = new ArrayList<>();
            newItems.add(item);
            Set<String> newSet = new HashSet<>();
            newSet.add(item.getEexpressId());
            gameEventMap.put(item.getGameId(), newItems);
            gameExpressMap.put(item.getGameId(), newSet);
            item.setBetIncompatible(false);
        } else {
            gamEvents.add(item);
            gameEexpressIds.add(item.getEexpressId());
            if (gameEexpressIds.size() != gamEvents.size()) {
                betStateSet.add(BetSlipDataState.INCOMPATIBLE);
                setAllIncompatible(gamEvents, true);
            } else {
                setAllIncompatible(gamEvents, false);
            }
        }
    }

    public void updatebetSlipViews() {
        viewController.updateBetSlipAll();
    }

    /**
     *  (n!)/(k! * (n-k)!) combinations for every system type k/n
     */
    private void recreateSystemSpinnerArray() {
        // With two or fewer bets nothing is rebuilt and the previous arrays stay in place.
        int size = getBetList().size();
        if (size > 2) {
            ArrayList<String> spinnerArray = new ArrayList<>();
            ArrayList<String> partArray = new ArrayList<>();
            // Lists systems from size - 1 down to 2; for 4 bets the entries are 3/4 with 4 options
            // and 2/4 with 6 options, and systemPartArray becomes "3", "2" in the same order.
            for (int i = size - 1; i >= 2; i--) {
                spinnerArray.add(i + "/" + size + "(" + calculateVersionCount(i, size) + DataController.getResources().getString(R.string.opt) + " )");
                partArray.add(i + "");
            }
            systemPartArray = partArray.toArray(new String[partArray.size()]);
            this.spinnerArray = spinnerArray.toArray(new String[spinnerArray.size()]);
            viewController.updateBetSlipSystemSpinner();
        }
    }

    // Computes the binomial coefficient size! / (index! (size - index)!); for index 2 and size 4
    // that is 24 / (2 * 2) = 6. BigDecimal factorials keep larger slips from overflowing.
    public BigDecimal calculateVersionCount(int index, int size) {
        BigDecimal denominator = factorial(index).multiply(factorial(size - index));
        return factorial(size).divide(denominator, RoundingMode.HALF_DOWN);
    }

    // Recomputes both combined odds from scratch from the current list, replacing any drift left
    // by repeated incremental multiply and divide in add and remove.
    public void calculateMultiBetChainK() {
        multibetK = 1f;
        chainK = 0f;
        for (BetItem bet : betList) {
            multibetK *= bet.getCurrentPrice();
            chainK += bet.getCurrentPrice();
        }
    }

    public void removeBet(String eventId) {
        removeBet(betsMap.get(eventId));
    }

    public void removeBet(Event event) {
        removeBet(betsMap.get(event.getId()));
    }

    public void removeBetSp(Event event, boolean isBetSp) {
        removeBetSp(betsMap.get(event.getId()), isBetSp);
    }

    public void removeBetSp(BetItem item, boolean isBetSp) {
        removeBet(item);
    }

    // Reverses addBet's contribution by dividing multibetK and subtracting from chainK, then drops
    // the item from both collections. It does not touch the game grouping, state set or system
    // values; removeBetFromBetSlip does that as well.
    public void removeBet(BetItem item) {
        multibetK /= item.getCurrentPrice();
        chainK -= item.getCurrentPrice();
        betsMap.remove(item.getBetId());
        betList.remove(item);
        betListSize--;
        viewController.setBetSlipCount(betListSize);
    }

    public void removeBetFromBetSlip(BetItem item) {
        multibetK /= item.getCurrentPrice();
        chainK -= item.getCurrentPrice();
        betsMap.remove(item.getBetId());
        betList.remove(item);
        betListSize--;
        // When the last bet is removed, the place-bet button is hidden and super bet is switched
        // off.
        if (betListSize == 0) {
            ViewController.getViewController().getBetSlipView().hidePlaceBetButton();
            isSuperBetEnabled = false;
        }
        removeBetCalculation(item);
    }

    private void removeBetCalculation(BetItem item) {
        List<BetItem> gamEvents = gameEventMap.get(item.getGameId());
        Set<String> gameEexpressIds = gameExpressMap.get(item.getGameId());
        if (gamEvents != null) {
            // A group of one is the removed item's own group, so the whole game entry is dropped
            // from both maps.
            if (gamEvents.size() <= 1) {
                gameEventMap.remove(item.getGameId());
                gameExpressMap.remove(item.getGameId());
            } else {
                gamEvents.remove(item);
                // The express id set is rebuilt from the remaining bets, since another bet may
                // still share the removed bet's express id and a plain set removal would lose it.
                gameEexpressIds.clear();
                for (BetItem items : gamEvents) {
                    gameEexpressIds.add(items.getEexpressId());
                }
                if (gamEvents.size() != gameEexpressIds.size()) {
                    setAllIncompatible(gamEvents, true);
                } else {
                    setAllIncompatible(gamEvents, false);
                }
            }
        }
        // Recomputes the summary states, then re-subscribes only if the slip view is open, so the
        // server follows the reduced list.
        reCreateState();
        if (viewController.isBetSlipOpened()) {
            betSlipSubscribe();
        }
        checkIsNeedAccept();
        // System statistics and spinner are recomputed only while a system bet is selected.
        if (betType.equals(BetType.SYSTEM)) {
            calculateSystem(getBetList().size() - 1);
            recreateSystemSpinnerArray();
        }
        viewController.setBetSlipCount(betList.size());

        viewController.updatePossibleWin();
        viewController.changeTypeToSingle();
        viewController.updateBetSlipEvents();
    }

    // Replaces the set rather than clearing it, so states from removed bets do not linger.
    private void reCreateState() {
        betStateSet = new HashSet<>();
        for (BetItem bet : betList) {
            betStateSet.add(bet.getBetSlipDataState());
            if (bet.isBetIncompatible()) {
                betStateSet.add(BetSlipDataState.INCOMPATIBLE);
            }
        }
    }

    // Converts the numeric id to the string key used by betsMap; returns whether a bet was found
    // and removed through removeBet.
    public boolean removeIfExist(int id) {
        boolean result = false;
        BetItem bet = betsMap.get(String.valueOf(id));
        if (bet != null) {
            result = true;
            removeBet(bet);
        }
        return result;
    }

    // Joins bet ids and game ids into comma-separated lists, for example ids 11 and 12 in game 5
    // give "11,12" and "5,5"; game ids repeat once per bet. After a language change, a full fetch
    // replaces the subscription and the flag is reset so it happens once.
    public void betSlipSubscribe() {
        String eventArray = "";
        String gameArray = "";
        for (BetItem bets : betList) {
            eventArray += bets.getBetId() + ",";
            gameArray += bets.getGameId() + ",";
        }
        // The trailing comma is stripped only when at least one bet was appended; an empty slip
        // sends empty strings.
        if (!eventArray.equals("")) {
            eventArray = eventArray.substring(0, eventArray.length() - 1);
            gameArray = gameArray.substring(0, gameArray.length() - 1);
        }
        if (DataController.getInstance().isLanguageChanged()) {
            networkController.getBetSlipAll(eventArray);
            DataController.getInstance().setLanguageChanged(false);
        } else {
            networkController.subscribeBets(gameArray, eventArray);
        }
    }

    public void betSlipAllUpdate() {
        String eventArray = "";
        for (BetItem bets : betList) {
            eventArray += bets.getBetId() + ",";
            String region = bets.getRegion().getAlias();
        }
        if (!eventArray.equals("")) {
            eventArray = eventArray.substring(0, eventArray.length() - 1);
        }
        networkController.getBetSlipAll(eventArray);
    }

    // Asks for the maximum stake of all bets together; the false flag marks it as not a single-bet
    // request, unlike getMaxSingleBet.
    public void getMaxBet() {
        String eventArray = "";
        for (BetItem bets : betList) {
            eventArray += bets.getBetId() + ",";
        }
        if (!eventArray.equals("")) {
            eventArray = eventArray.substring(0, eventArray.length() - 1);
        }
        networkController.getMaxBetValue(eventArray, false);
    }

    public void getMaxSingleBet(BetItem betItem) {
        networkController.getMaxBetValue(betItem.getBetId(), true);
    }

    // Walks the games received for the slip. Event prices are applied first, then a deleted game
    // marks all its bets DELETED, and only a game that is not deleted and has isBlocked 1 marks
    // them BLOCKED. These lookups use gameEventMap, so they reach only games grouped by the last
    // allBetsCalculation.
    public void updateBetSlip() {
        List<BetSlipGame> games = DataController.getInstance().getAppData().getBetSlipList();
        for (BetSlipGame game : games) {
            List<Event> ev = game.getEvent();
            if (ev != null) {
                updateEvents(ev);
            }
            if (game.isDeleted()) {
                markAsDeleted(game.getId());
            } else {
                if (game.getIsBlocked() == 1) {
                    markAsBlocked(game.getId());
                }
            }
        }
        reCreateState();
        viewController.updateBetSlipAll();
        viewController.updatePossibleWin();
    }

    // Rebuilds three flags from the bets: an old price other than -1 means a price change is
    // waiting to be accepted, and any SP or each-way bet sets its flag. All start false, so an
    // empty slip leaves all three false.
    public void checkIsNeedAccept() {
        isNeedAccept = false;
        isSpExist = false;
        isEwExist = false;
        for (BetItem bet : betList) {
            if (bet.getOldPrice() != -1f) {
                isNeedAccept = true;
            }
            if (bet.isSpPlaced()) {
                isSpExist = true;
            }
            if (bet.isEwExist()) {
                isEwExist = true;
            }
        }
    }

    // Bets only for events already in the slip are changed; a deleted event marks the bet DELETED,
    // otherwise its new price is stored. A system bet's statistics are then recomputed with the
    // chosen systemCount.
    private void updateEvents(List<Event> ev) {
        for (Event event : ev) {
            BetItem oldBet = betsMap.get(event.getId());
            if (oldBet != null) {
                if (event.isDeleted()) {
                    oldBet.setBetSlipDataState(BetSlipDataState.DELETED);
                } else {
                    oldBet.setUpdatedPrice(event.getPrice(), event.getEventPriceString());
                }
            }
        }
        if (betType.equals(BetType.SYSTEM)) {
            calculateSystem(systemCount);
        }
    }

    private void markAsBlocked(String id) {
        List<BetItem> blockedGames = gameEventMap.get(id);
        if (blockedGames != null) {
            for (BetItem bet : blockedGames) {
                bet.setBetSlipDataState(BetSlipDataState.BLOCKED);
                betStateSet.add(BetSlipDataState.BLOCKED);
            }
        }
    }

    private void markAsDeleted(String id) {
        List<BetItem> deletedGames = gameEventMap.get(id);
        if (deletedGames != null) {
            for (BetItem bet : deletedGames) {
                bet.setBetSlipDataState(BetSlipDataState.DELETED);
                betStateSet.add(BetSlipDataState.DELETED);
            }
        }
    }

    public boolean isBetExist(String id) {
        return betsMap.get(id) != null;
    }

    // Returns -1 when the id is not in the slip and 1 for a bet not placed as SP. For an SP bet it
    // returns 2 when its current price is above 1 and 0 otherwise.
    public int isBetExistSP(String id) {
        BetItem item = betsMap.get(id);
        if (item == null) {
            return -1;
        } else {
            if (item.isSpPlaced()) {
                if (item.getCurrentPrice() > 1f) {
                    return 2;
                }
                return 0;
            } else {
                return 1;
            }
        }
    }

    // Each item adopts its updated price, then the error view is redrawn so the accept prompt can
    // be cleared.
    public void acceptOddsChanges() {
        for (BetItem item : betList) {
            item.updateCurrentPrice();
        }
        viewController.getBetSlipView().initErrorView();
    }

    public void setAllIncompatible(List<BetItem> allIncompatible, boolean isIncompatible) {
        for (BetItem bet : allIncompatible) {
            bet.setBetIncompatible(isIncompatible);
        }
    }

    // Works only with at least two bets and a system size below the bet count; otherwise the
    // previous results stay. dp[i][j] holds the sum, over every way to pick j of the first i
    // prices, of their product: each step either skips price i or multiplies it into a pick of j -
    // 1. Example: prices 2, 3, 4 and size 2 give 6 + 8 + 12 = 26.
    public void calculateSystem(int spinnerPoint) {
        int size = betList.size();
        if (size >= 2 && spinnerPoint < size) {
            float[] priceArray = new float[size];
            for (int i = 0; i < size; i++) {
                priceArray[i] = betList.get(i).getCurrentPrice();
            }
            float[][] dp = new float[size + 1][size + 1];
            for (int i = 1; i <= size; i++) {
                for (int j = 1; j <= spinnerPoint; j++) {
                    dp[i][j] = dp[i - 1][j];
                    if (j == 1) {
                        dp[i][j] += priceArray[i - 1];
                    } else {
                        dp[i][j] += dp[i - 1][j - 1] * priceArray[i - 1];
                    }
                }
            }
            float priceSum;
            // Dividing that sum by the number of combinations gives the average odd; for the
            // example 26 / 3 = 8.667, because the dividend is scaled to 3 decimals and the
            // division keeps that scale.
            BigDecimal versionCount = calculateVersionCount(spinnerPoint, size);
            // A float sum that overflowed to infinity is replaced by maxOddValue rather than
            // turned into a BigDecimal.
            if (!Double.isInfinite(dp[size][spinnerPoint])) {

                BigDecimal bd = new BigDecimal(dp[size][spinnerPoint]).setScale(3, RoundingMode.HALF_DOWN);
                priceSum = bd.divide(versionCount, RoundingMode.HALF_DOWN).floatValue();
            } else {
                priceSum = maxOddValue;
            }
            // Each-way doubles only the number of combinations staked, not the average odd.
            if (isEachWay()) {
                systemVersionCount = versionCount.multiply(BigDecimal.valueOf(2));
            } else
                systemVersionCount = versionCount;
            systemPriceSum = priceSum;
        }
    }

    // Multiplies 1 through n in BigDecimal; n of 0 or less leaves the starting value 1.
    public static BigDecimal factorial(int n) {
        BigDecimal fact = new BigDecimal("1");
        for (int i = 1; i <= n; i++)
            fact = fact.multiply(BigDecimal.valueOf(i));
        return fact;
    }

    public BigDecimal getSystemVersionCount() {
        return systemVersionCount;
    }

    public String[] getSpinnerArray() {
        return spinnerArray;
    }

    public String[] getSystemPartArray() {
        return systemPartArray;
    }

    public void setTotalStake(float stake) {
        this.totalStake = BigDecimal.valueOf(stake);
    }

    // The total is the per-combination stake times systemVersionCount, rounded to 3 decimals; for
    // 6 combinations and 2.5 it is 15.000. If systemVersionCount has not been set yet, the
    // multiply throws and the catch resets the total to zero.
    public void setSystemStake(float systemStake) {
        try {
            this.systemStake = systemStake;
            BigDecimal bd = BigDecimal.valueOf(systemStake);
            totalStake = systemVersionCount.multiply(bd).setScale(3, RoundingMode.HALF_DOWN);
        } catch (Exception e) {
            totalStake = new BigDecimal(0);
        }
    }

    public BigDecimal getSystemTotalStake() {
        return totalStake;
    }

    public float getSystemStake() {
        return systemStake;
    }

    // Converts the numeric id to the string key of betsMap.
    public BetItem getBetById(int rid) {
        return betsMap.get(String.valueOf(rid));
    }

    // Builds one JSON selection object with the id written unquoted, for example
    // {"event_id":123,"price":1.85}.
    public String getSingleBetString(BetItem item) {
        return "{\"event_id\":" + item.getBetId() + ",\"price\":" + item.getCurrentPrice() + "}";
    }

    // Same shape as getSingleBetString but sends the counter-offer value in the price field.
    public String getSingleBetForCounterOffer(BetItem item) {
        return "{\"event_id\":" + item.getBetId() + ",\"price\":" + item.getCounterOfferStake() + "}";
    }

    // Joins one selection object per bet with commas and removes the final comma; the result has
    // no enclosing brackets.
    public String getAllBetsString() {
        String list = "";
        for (BetItem item : betList) {
            list += "{\"event_id\":" + item.getBetId() + ",\"price\":" + item.getCurrentPrice() + "},";
        }
        return list.substring(0, list.length() - 1);
    }

    // Every combined blank uses totalStake and the bet list string; type is 2 for multiple, 3 for
    // system and 4 for chain in placeAllBets.
    public BetBlank getBlank(int type, String source, int activeModeId, boolean eachWay) {
        return new BetBlank(type, source, totalStake.floatValue(), activeModeId, eachWay, getAllBetsString(), "12");
    }

    // Empties the slip and resets the odds to their neutral values 1 and 0, then clears the stored
    // slip data and refreshes the views.
    public void clearAll() {
        betList.clear();
        betsMap.clear();
        gameEventMap.clear();
        betStateSet.clear();
        betListSize = 0;
        multibetK = 1;
        chainK = 0;
        totalStake = new BigDecimal(0);
        systemStake = 0f;
        viewController.reDrawBetSlip();
        isSuperBetEnabled = false;
        if (betList != null) {
            viewController.setBetSlipCount(betList.size());
        }
        DataController.getInstance().clearBetSlipList();
        updatebetSlipViews();
    }

    public void updateAllEventOdds() {
        for (BetItem bets : betList) {
            bets.updateOdd();
        }

    }

    public Set<BetSlipDataState> getBetStateSet() {
        return betStateSet;
    }

    // Caps the stored product at maxOddValue before returning it, so the field itself is lowered
    // as well.
    public float getMultibetK() {
        if (multibetK > maxOddValue) {
            multibetK = maxOddValue;
        }
        return multibetK;
    }

    public String getFormattedCoefficient(float coefficient) {
        return defineOddType(coefficient);
    }

    /*
     formats the coefficient by the current odd type
    */
    private String defineOddType(float multibetK) {
        String oddType = "";
        switch (DataController.appSettings.getCurrentOddType()) {
            case DECIMAL:
                oddType = Event.getDecimal(UtilsDevice.balanceWithFormatInFloat(multibetK, false));
                break;
            case FRACTIONAL:
                oddType = Event.getFractional(UtilsDevice.balanceWithFormatInFloat(multibetK, false));
                break;
            case AMERICAN:
                oddType = Event.getAmerican(UtilsDevice.balanceWithFormatInFloat(multibetK, false));
                break;
            case HONG_KONG:
                oddType = Event.getHongKong(UtilsDevice.balanceWithFormatInFloat(multibetK, true));
                break;
            case MALAY:
                oddType = Event.getMalay(UtilsDevice.balanceWithFormatInFloat(multibetK, false));
                break;
            case INDO:
                oddType = Event.getIndonesian(UtilsDevice.balanceWithFormatInFloat(multibetK, false));
                break;
        }
        return oddType;
    }

    // Caps the stored sum at maxOddValue, overwriting the field like getMultibetK.
    public float getChainK() {
        if (chainK > maxOddValue) {
            chainK = maxOddValue;
        }
        return chainK;
    }

    // Caps the system odd the same way, changing systemPriceSum itself.
    public float getSystemK() {
        if (systemPriceSum > maxOddValue) {
            systemPriceSum = maxOddValue;
        }
        return systemPriceSum;
    }

    public List<BetItem> getBetList() {
        return betList;
    }

    // Only SYSTEM shows the system type spinner; the other three hide it. All four refresh the
    // bottom list and its errors before switching the bottom panel. Free bets are requested again
    // afterwards whenever the user is signed in and free bets are enabled.
    public void setBetType(BetType betType) {
        switch (betType) {
            case SINGLE:
                this.betType = BetType.SINGLE;
                setBetSlipTopViewDefault();
                updateBetSlipBottomView();
                botViewForSingle();
                break;
            case MULTIPLE:
                this.betType = BetType.MULTIPLE;
                setBetSlipTopViewDefault();
                updateBetSlipBottomView();
                botViewMultiple();
                break;
            case SYSTEM:
                this.betType = BetType.SYSTEM;
                updateBetSlipTopView();
                updateBetSlipBottomView();
                botViewForSystem();
                break;
            case CHAIN:
                this.betType = BetType.CHAIN;
                setBetSlipTopViewDefault();
                updateBetSlipBottomView();
                botViewForChain();
                break;
        }
        if (DataController.getInstance().isSignIn() && DataController.getInstance().isFreeBetEnabled()) {
            networkController.updateFreeBets();
        }
    }

    public void botViewForChain() {
        viewController.getBetSlipView().botViewForChain();
        viewController.getBetSlipView().setPossibleWinForChainBet();
    }

    public void botViewMultiple() {
        viewController.getBetSlipView().botViewForMultiple();
        viewController.getBetSlipView().setPossibleWinForMultiBet();
    }

    public void botViewForSystem() {
        viewController.getBetSlipView().botViewForSystem();
    }

    public void botViewForSingle() {
        viewController.getBetSlipView().botViewForSingle();
    }

    public BetType getBetType() {
        return betType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    // Subscribes before rebuilding the groups so server updates cover the current list, then
    // stores the active view and recalculates everything.
    public void onBetSlipOpen() {
        betSlipSubscribe();
        ViewController.getViewController().holdLastActiveView();
        allBetsCalculation();
    }

    // Clears the stored slip data received from the server and lets the previously active view
    // refresh.
    public void onBetSlipClose() {
        DataController.getInstance().clearBetSlipList();
        ViewController.getViewController().updateActiveViewCall();
    }

    public void updateBetSlipBottomView() {
        viewController.getBetSlipView().notifyAdapter();
        viewController.getBetSlipView().initErrorView();
    }

    public void updateBetSlipTopView() {
        viewController.getBetSlipView().showHideSystemTypeSpinner();

    }

    public void setBetSlipTopViewDefault() {
        viewController.getBetSlipView().hideSystemTypeSpinner();
    }

    public void changePlaceBetButtonState(boolean canPlaceBet) {
        if (viewController.getBetSlipView() != null) {
            viewController.getBetSlipView().changePlaceBetButtonState(canPlaceBet);
        }
    }

    public void changeAcceptButtonState(boolean showAccept) {
        viewController.changeAcceptButtonState(showAccept);
    }

    // sIsBetBlocked stops a second submission while a request is pending. For single bets it is
    // set inside placeSingleBet, which checks the flag first and shows the wait toast if it is
    // already set. Multiple and chain bets need at least two bets and system bets at
    // least three.
    public void placeAllBets(boolean isFreeBetEnabled) {
        if (sIsBetBlocked) {
            ViewController.getViewController().showToast(R.string.wait_text);
        } else {
            if (!needToBlockBetting) {
                // Single bets go one by one through placeSingleBet and only when their stake is
                // above zero. A free bet is offered only for a multiple here. A system bet also
                // passes systemCount and overrides the amount with the system total.
                switch (betType) {
                    case SINGLE:
                        for (BetItem item : betSlip.getBetList()) {
                            if (item.getSingleStake() > 0) {
                                placedBetType = BetType.SINGLE;
                                placeSingleBet(item);
                            }
                        }
                        break;
                    case MULTIPLE:
                        if (betSlip.getBetList().size() > 1) {
                            sIsBetBlocked = true;
                            placedBetType = BetType.MULTIPLE;
                            if (!isFreeBetEnabled) {
                                networkController.placeBet(betSlip.getBlank(2, betSource, getBetPriceType(), eachWay));
                            } else {
                                networkController.placeFreeBet(betSlip.getBlank(2, betSource, getBetPriceType(), eachWay), getBonusIdByAmount());
                            }
                        }
                        break;
                    case SYSTEM:
                        if (betSlip.getBetList().size() > 2) {
                            sIsBetBlocked = true;
                            placedBetType = BetType.SYSTEM;
                            BetBlank blank = betSlip.getBlank(3, betSource, getBetPriceType(), eachWay);
                            blank.setAmount(betSlip.getSystemTotalStake().floatValue());
                            networkController.placeBetSystem(blank, systemCount);
                        }
                        break;
                    case CHAIN:
                        if (betSlip.getBetList().size() > 1) {
                            sIsBetBlocked = true;
                            placedBetType = BetType.CHAIN;
                            networkController.placeBet(betSlip.getBlank(4, betSource, getBetPriceType(), eachWay));
                        }
                        break;
                }
            }
        }
    }

    // Checks and sets the pending flag, picks the normal or counter-offer selection string, and
    // sends bet type code 1 with the item's own stake. singleBetId is recorded so
    // deleteSingleEvent can remove this selection afterwards.
    public void placeSingleBet(BetItem item) {
        if (sIsBetBlocked) {
            ViewController.getViewController().showToast(R.string.wait_text);
        } else {
            sIsBetBlocked = true;
            String betString;
            if (!isCounterOfferEnable) {
                betString = betSlip.getSingleBetString(item);
            } else {
                betString = betSlip.getSingleBetForCounterOffer(item);
            }

            BetBlank blank = new BetBlank(1, betSource, item.getSingleStake(), getBetPriceType(), eachWay, betString, "" + item.getBetId());
            placedBetType = BetType.SINGLE;
            singleBetId = item.getBetId();
            networkController.placeBet(blank);
        }
    }

    // Same flow as placeSingleBet but always uses the normal price string and sends the request
    // with the given bonus id through the free-bet call.
    public void placeFreeSingleBet(BetItem item, String bonusId) {
        if (sIsBetBlocked) {
            ViewController.getViewController().showToast(R.string.wait_text);
        } else {
            sIsBetBlocked = true;
            BetBlank blank = new BetBlank(1, betSource, item.getSingleStake(), getBetPriceType(), eachWay, betSlip.getSingleBetString(item), "" + item.getBetId());
            placedBetType = BetType.SINGLE;
            singleBetId = item.getBetId();
            networkController.placeFreeBet(blank, bonusId);
        }
    }

    /*
     *  price type code sent with the bet, by super bet, counter offer or accepted odds setting
    */
    public int getBetPriceType() {
        // Super bet takes precedence over counter offer, and both over the accepted-odds setting;
        // -99 is returned only if the setting matches none of its three cases.
        if (isSuperBetEnabled()) {
            return -1;
        } else if (isCounterOfferEnable) {
            return 3;
        } else {
            switch (DataController.appSettings.getCurrentPriceType()) {
                case NONE:
                    return 0;
                case HIGHER_ODDS:
                    return 1;
                case ANY_ODDS:
                    return 2;
            }
        }
        return -99;

    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    // Bets with status OK or no status, or ones not found in the slip, are left alone. CHANGE_ODD
    // stores the new price, EVENT_LOCKED marks the bet BLOCKED and any other status marks it
    // DELETED. The slip is redrawn even when the response is null.
    public void updatePlacedBets(List<EventDetails> placeBetResponse) {
        if (placeBetResponse != null) {
            for (EventDetails event : placeBetResponse) {
                BetItem eventItem = betsMap.get(event.getEventId());
                if (eventItem != null && event.getStatus()!= null && !event.getStatus().equals("OK")) {
                    switch (event.getStatus()) {
                        case "CHANGE_ODD":
                            eventItem.setUpdatedPrice(event.getPrice(), event.getEventPriceString());
                            break;
                        case "EVENT_LOCKED":
                            eventItem.setBetSlipDataState(BetSlipDataState.BLOCKED);
                            break;
                        default:
                            eventItem.setBetSlipDataState(BetSlipDataState.DELETED);
                            break;
                    }
                }
            }
        }
        viewController.updateBetSlipAll();
    }

    public boolean isNeedAccept() {
        return isNeedAccept;
    }

    public void setIsNeedAccept(boolean isNeedAccept) {
        this.isNeedAccept = isNeedAccept;
    }

    public boolean isSpExist() {
        return isSpExist;
    }

    public boolean isEwExist() {
        return isEwExist;
    }

    public void deleteSingleEvent() {
        // The event may have been removed from the slip while its bet was pending.
        if (betsMap.containsKey(singleBetId)) {
            removeBet(singleBetId);
        }
        // Cleared after use so a later call does nothing until another single bet is placed.
        singleBetId = "";
    }

    public void setSingleWinStr(String singleWinStr) {
        this.singleWinStr = singleWinStr;
    }

    public String getSingleWinStr() {
        return singleWinStr;
    }

    // Reads the free bets from app data and, when there are any, fills the amount and id lists
    // from them; otherwise only the amounts are cleared. Every bet then has free bet switched on
    // or off together.
    public void margeFreeBets() {
        freeBets = DataController.getInstance().getAppData().getFreeEventsList();
        if (freeBets != null && freeBets.size() > 0) {
            setFreeBetValues(freeBets);
            setFreeBetBonusId(freeBets);
        } else {
            freeAmountValues.clear();
        }
        enableDisableFreeBet(freeBets != null && freeBets.size() > 0);
        viewController.updateForFreeBet();
    }

    private void enableDisableFreeBet(boolean isEnabled) {
        isFreeBetEnabled = isEnabled;
        for (BetItem item : betList) {
            item.setFreeBetEnabled(isEnabled);
        }
    }

    // Sets the slip-wide free-bet flag and updates only the bet with the given event id, giving it
    // its own free bet list.
    private void enableDisableFreeBetForSingleEvent(String eventId, List<FreeBetItem> freeBetItems, boolean isEnabled) {
        isFreeBetEnabled = isEnabled;
        for (BetItem item : betList) {
            if (item.getBetId().equals(eventId)) {
                item.setFreeBetEnabled(isEnabled);
                item.setFreeBetValues(freeBetItems);
            }
        }
    }

    public void setFreeBetValues(List<FreeBetItem> freeBets) {
        freeAmountValues.clear();
        for (FreeBetItem item : freeBets) {
            freeAmountValues.add(item.getAmount());
        }
    }

    // Free-bet amounts are replaced with this event's list, or cleared when the list is null or
    // empty, and only that bet is enabled or disabled.
    public void setFreeBetValues(List<FreeBetItem> freeBetItems, String eventId) {
        if (freeBetItems != null && freeBetItems.size() > 0) {
            setFreeBetValues(freeBetItems);
        } else {
            freeAmountValues.clear();
        }
        enableDisableFreeBetForSingleEvent(eventId, freeBetItems, freeBetItems != null && freeBetItems.size() > 0);
    }

    // Appends to freeBetsIdList without clearing it first.
    private void setFreeBetBonusId(List<FreeBetItem> freeBets) {
        for (FreeBetItem item : freeBets) {
            freeBetsIdList.add(item.getId());
        }
    }

    public ArrayList<String> getFreeAmountValues() {
        return freeAmountValues;
    }

    // Starts from the first stored id and replaces it with the id of any free bet whose amount
    // equals the selected value; with several matches the last one wins.
    public String getBonusIdByAmount() {
        String bonusId = freeBetsIdList.get(0);
        for (FreeBetItem item : freeBets) {
            if (item.getAmount().equals(getSelectedFreeBetValue())) {
                bonusId = item.getId();
            }
        }
        return bonusId;
    }

    // Applies the maximum stake received for the selected single bet to the bet whose id matches
    // it.
    public void updateBetListMaxValue() {
        String maxValue = DataController.getInstance().getAppData().getSingleBetMaxValue();
        String selectedBetID = DataController.getInstance().getAppData().getSelectedSingleBetId();
        for (BetItem item : betList) {
            if (item.getBetId().equals(selectedBetID)) {
                item.setMaxBetValue(maxValue);
            }
        }
    }

    public void setSelectedFreeBetValue(String selectedFreeBetValue) {
        this.selectedFreeBetValue = selectedFreeBetValue;
    }

    public String getSelectedFreeBetValue() {
        return selectedFreeBetValue;
    }

    // The loop stops at the first live bet, so isGameLive ends true when any bet is live. Super
    // bet is allowed only when the partner allows it on prematch, and for a slip with a live bet
    // only if it is also allowed on live. If prematch is not allowed, isSuperBetAllowed keeps its
    // previous value.
    public void superBetActivation() {
        boolean isGameLive = false;
        for (int i = 0; i < betList.size(); i++) {
            isGameLive = betList.get(i).isLive();
            if (isGameLive)
                break;
        }
        if (DataController.getInstance().getPartnerConfig().getIsSuperbetOnPrematch())
            isSuperBetAllowed = !isGameLive || DataController.getInstance().getPartnerConfig().getIsSuperbetOnLive();
    }

    public boolean isCounterOfferEnable() {
        return isCounterOfferEnable;
    }

    public void setCounterOfferEnable(boolean counterOfferEnable) {
        isCounterOfferEnable = counterOfferEnable;
    }

    public float getPreferOdd() {
        return preferOdd;
    }

    public void setPreferOdd(float preferOdd) {
        this.preferOdd = preferOdd;
    }
}
