/*
 * Holds one bet-slip selection: the game, region, competition, market name and pick it belongs to,
 * its live price with display strings, and the user's stake and free-bet choices. When a new price
 * arrives, setUpdatedPrice rewrites the shared multiple and chain totals in BetSlipController. It
 * then uses the app's price-change setting to decide whether to keep a pending old price, and it
 * switches off the controller's accept button when no change is left pending. setSingleStake is
 * the only place the potential single win is computed, from the stake and either the price or the
 * counter-offer value.
 */
package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.betSlip.BetSlipDataState;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BetItem {
	private BetSlipDataState betSlipDataState = BetSlipDataState.ACTIVE;
	private float counterOfferStake;
    private boolean ewExist = false;
    private float currentPrice;
    /**
     * A value of -1 means no price change is pending; any other value is the price shown before an
     * unaccepted change, set in setUpdatedPrice and cleared there or by updateCurrentPrice.
     */
    private float oldPrice;
    private String pick;
    private String marketName;
    private Game currentGame;
    private SportRegion currentRegion;
    private Competition currentCompetiotion;
    private boolean isSelectedForSystem = true;
    private float singleStake;
    private BigDecimal singleWin;
    private String oldBetPriceString;
    private String currentBetPriceString;
    private boolean betIncompatible = false;
    private String betId;
    private String gameId;
    private boolean spPlaced = false;
    private String expressId;

    private boolean freeBetEnabled = false;
    private boolean isFreeBetChecked = false;

    private int selectedFreeBet;
    private List<FreeBetItem> freeBetValues;
    /**
     * Owned by the item and refilled in place by setFreeBetValues, so a list obtained earlier from
     * getFreeAmountValues sees later refills.
     */
    private List<String> freeAmountValues = new ArrayList<>();

    private String selectedFreeBetValue;

    private String maxBetValue = "";
    private boolean isCounerOfferAvailbeleFromSettings;
    private String bases;
    private String singleWinStr;
    private boolean isLive;

    /**
     * Reads gameId, the live flag, the market name and the express id once, so later changes to
     * the game or market do not reach these fields. The game reference itself is kept, so team
     * names follow the game.
     */
    public BetItem(SportRegion sportRegion, Competition competition, Game game, Market market, String pick,
            float currentPrice, String currentBetPriceString, String betId, String bases) {

        oldPrice = -1;
        currentGame = game;
        currentRegion = sportRegion;
        currentCompetiotion = competition;
        marketName = market.getName();
        this.pick = pick;
        this.currentPrice = currentPrice;
        this.betId = betId;
        this.gameId = game.getId();
        setCurrentBetPriceString(currentBetPriceString);
        this.expressId = market.getExpressId();
        this.bases = bases;
        this.isLive = game.isLive();

        if (market.getEwPlace() != -1) {
        }
    }

    /**
     * Same as the other constructor, but it also sets the spPlaced flag from the caller.
     */
    public BetItem(SportRegion sportRegion, Competition competition, Game game, Market market, String pick,
            float currentPrice, String currentBetPriceString, String betId, boolean isSpPlaced, String bases) {

        oldPrice = -1;
        currentGame = game;
        currentRegion = sportRegion;
        currentCompetiotion = competition;
        marketName = market.getName();
        this.pick = pick;
        this.currentPrice = currentPrice;
        this.betId = betId;
        this.gameId = game.getId();
        setCurrentBetPriceString(currentBetPriceString);
        this.expressId = market.getExpressId();
        this.spPlaced = isSpPlaced;
        this.bases = bases;
        this.isLive = game.isLive();

        if (market.getEwPlace() != -1) {
        }
    }

    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * The shared multiple total is a product and the chain total a sum of selection prices, so
     * this selection's old price is divided or subtracted out and the new one put in. For example,
     * multibetK 6 with this price 2 going to 2.5 gives 6 / 2 * 2.5 = 7.5, and chainK 5 gives 5 - 2
     * + 2.5 = 5.5. This must happen before currentPrice is overwritten below.
     */
    public void setUpdatedPrice(float newPrice, String updatedPrice) {
        BetPriceType betPriceType = DataController.appSettings.getCurrentPriceType();
        BetSlipController.multibetK = BetSlipController.multibetK / currentPrice;
        BetSlipController.chainK = BetSlipController.chainK - currentPrice;
        BetSlipController.multibetK = BetSlipController.multibetK * newPrice;
        BetSlipController.chainK = BetSlipController.chainK + newPrice;

        // A change is already pending here, so the new price is compared against the price the
        // user last saw, not against the current one.
        if (oldPrice != -1) {
            // The price has moved back to the one the user saw, so the pending change is dropped
            // and the accept button is switched off.
            if (oldPrice == newPrice) {
                BetSlipController.acceptEnabledButton = false;
                oldPrice = -1;
            } else {
                // With NONE every change needs accepting: the pending old price is kept and only
                // the current price and string move on.
                if (betPriceType == BetPriceType.NONE) {
                    setCurrentPrice(newPrice);
                    setCurrentBetPriceString(updatedPrice);
                    return;
                } else if (betPriceType == BetPriceType.ANY_ODDS) {
                    BetSlipController.acceptEnabledButton = false;
                    oldPrice = -1;
                } else if (betPriceType == BetPriceType.HIGHER_ODDS && currentPrice < newPrice) {
                    BetSlipController.acceptEnabledButton = false;
                    oldPrice = -1;
                }
            }
            currentPrice = newPrice;
            setCurrentBetPriceString(updatedPrice);
        } else if (newPrice != this.currentPrice) {
            // With NONE any move is recorded, so the old string and price stay on show beside the
            // new ones.
            if (betPriceType == BetPriceType.NONE) {
                setOldBetPriceString(currentBetPriceString);
                oldPrice = currentPrice;
            } else if (betPriceType == BetPriceType.ANY_ODDS) {
                oldPrice = -1;
                BetSlipController.acceptEnabledButton = false;
            } else if (betPriceType == BetPriceType.HIGHER_ODDS && currentPrice > newPrice) {
                setOldBetPriceString(currentBetPriceString);
                oldPrice = currentPrice;
            }
            currentPrice = newPrice;
            setCurrentBetPriceString(updatedPrice);
        }
    }

    /**
     * Computes the potential win as price times stake. For example, a price of 2.5 and a stake of
     * 10 give 25.
     */
    public void setSingleStake(float singleStake) {
        this.singleStake = singleStake;

        BigDecimal price;

        // When the counter-offer setting is on, counterOfferStake replaces the market price as the
        // multiplier.
        if (isCounerOfferAvailbeleFromSettings)
            price = new BigDecimal(counterOfferStake);
        else
            price = new BigDecimal(currentPrice);

        // With a free bet the stake is not returned, so one unit is taken off the price: 2.5
        // becomes 1.5 and a stake of 10 wins 15.
        if (isFreeBetChecked)
            price = price.subtract(BigDecimal.valueOf(1));

        // new BigDecimal from a float keeps its exact binary value, so a stake like 0.1f is not
        // exactly 0.1 before formatting.
        BigDecimal stakeD = new BigDecimal(singleStake);
        singleWin = price.multiply(stakeD);

        singleWinStr = UtilsDevice.balanceWithFormat(singleWin);
    }

    public String getSingleWinStr() {
        return singleWinStr;
    }

    public void setSpPlaced(boolean spValue) {
        spPlaced = spValue;
    }

    /**
     * Clears the pending old price without touching the current price, so the item no longer shows
     * a change.
     */
    public void updateCurrentPrice() {
        oldPrice = -1;
    }

    /**
     * Rebuilds both display strings from the stored numeric prices in the app's current odds
     * format, so a format switch needs no new price data.
     */
    public void updateOdd() {
        switch (DataController.appSettings.getCurrentOddType()) {
        case AMERICAN:
            setOldBetPriceString(Event.getAmerican(oldPrice));
            setCurrentBetPriceString(Event.getAmerican(currentPrice));
            break;
        case DECIMAL:
            setOldBetPriceString(Event.getDecimal(oldPrice));
            setCurrentBetPriceString(Event.getDecimal(currentPrice));
            break;
        case FRACTIONAL:
            setOldBetPriceString(Event.getFractional(oldPrice));
            setCurrentBetPriceString(Event.getFractional(currentPrice));
            break;
        case HONG_KONG:
            setOldBetPriceString(Event.getHongKong(oldPrice));
            setCurrentBetPriceString(Event.getHongKong(currentPrice));
            break;
        case INDO:
            setOldBetPriceString(Event.getIndonesian(oldPrice));
            setCurrentBetPriceString(Event.getIndonesian(currentPrice));
            break;
        case MALAY:
            setOldBetPriceString(Event.getMalay(oldPrice));
            setCurrentBetPriceString(Event.getMalay(currentPrice));
            break;
        }
    }

    @Override
    public String toString() {
        // Lists every declared field as name:value by reflection, so new fields show up without
        // edits here.
        Class<?> cls = getClass();
        Field[] fields = cls.getDeclaredFields();
        String value = "";
        for (Field field : fields) {
            // Needed because all fields are private. A field that still cannot be read is printed
            // as a stack trace and left out of the result.
            field.setAccessible(true);
            String name = field.getName();
            try {
                Object v = field.get(this);
                value += " " + name + ":" + (v != null ? v.toString() : "null");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public void setCurrentBetPriceString(String currentBetPriceString) {
        this.currentBetPriceString = currentBetPriceString;
    }

    public String getCurrentBetPriceString() {
        return currentBetPriceString;
    }

    public void setOldBetPriceString(String oldBetPriceString) {
        this.oldBetPriceString = oldBetPriceString;
    }

    public String getOldBetPriceString() {
        return oldBetPriceString;
    }

    public BetSlipDataState getBetSlipDataState() {
        return betSlipDataState;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getPick() {
        return pick;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public boolean isSelectedForSystem() {
        return isSelectedForSystem;
    }

    public float getSingleStake() {
        return singleStake;
    }

    public String getEexpressId() {
        return expressId;
    }

    public BigDecimal getSingleWin() {
        return singleWin;
    }

    public String getBetId() {
        return betId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setBetSlipDataState(BetSlipDataState betSlipDataState) {
        this.betSlipDataState = betSlipDataState;

    }

    public void setBetIncompatible(boolean betIncompatible) {
        this.betIncompatible = betIncompatible;
    }

    public boolean isBetIncompatible() {
        return betIncompatible;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getTeam1Name() {
        return currentGame.getTeam1Name();
    }

    public String getTeam2Name() {
        return currentGame.getTeam2Name();
    }

    public Game getCurrentGame() {
        return currentGame;
    }

    public SportRegion getRegion() {
        return currentRegion;
    }

    public Competition getCompetition() {
        return currentCompetiotion;
    }

    public boolean isSpPlaced() {
        return spPlaced;
    }

    public boolean isEwExist() {
        return ewExist;
    }

    public String getSportAlias() {
        return getCompetition().getSportsTypesAlias();
    }

    public String getBases() {
        return bases;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setFreeBetEnabled(boolean freeBetEnabled) {
        this.freeBetEnabled = freeBetEnabled;
    }

    public boolean isFreeBetEnabled() {
        return freeBetEnabled;
    }

    public boolean isFreeBetChecked() {
        return isFreeBetChecked;
    }

    public void setIsFreeBetChecked(boolean isFreeBetChecked) {
        this.isFreeBetChecked = isFreeBetChecked;
    }

    public void setSelectedFreeBet(int position) {
        this.selectedFreeBet = position;
    }

    public int getSelectedFreeBet() {
        return selectedFreeBet;
    }

    /**
     * Rebuilds the amount list in the same order as the items, so a position in one list matches
     * the other. A null list throws.
     */
    public void setFreeBetValues(List<FreeBetItem> freeBetValues) {
        this.freeBetValues = freeBetValues;

        freeAmountValues.clear();
        for (FreeBetItem item : freeBetValues)
            freeAmountValues.add(item.getAmount());
    }

    public List<String> getFreeAmountValues() {
        return freeAmountValues;
    }

    /**
     * Falls back to the first item's id when no amount matches the selected value. If several
     * items share that amount, the last one wins. An empty or unset list throws.
     */
    public String getBonusIdByAmount() {
        String bonusId = freeBetValues.get(0).getId();
        for (FreeBetItem item : freeBetValues) {
            if (item.getAmount().equals(this.getSelectedFreeBetValue())) {
                bonusId = item.getId();
            }
        }
        return bonusId;
    }

    public void setSelectedFreeBetValue(String value) {
        selectedFreeBetValue = value;
    }

    public String getSelectedFreeBetValue() {
        return selectedFreeBetValue;
    }

    public void setMaxBetValue(String maxBetValue) {
        this.maxBetValue = maxBetValue;
    }

    public String getMaxBetValue() {
        return maxBetValue;
    }

    public float getCounterOfferStake() {
        return counterOfferStake;
    }

    public void setCounterOfferStake(float acceptedStake) {
        this.counterOfferStake = acceptedStake;
    }

    public boolean isCounerOfferAvailbeleFromSettings() {
        return isCounerOfferAvailbeleFromSettings;
    }

    public void setCounerOfferAvailbeleFromSettings(boolean isCounerOfferAvailbeleFromSettings) {
        this.isCounerOfferAvailbeleFromSettings = isCounerOfferAvailbeleFromSettings;
    }
}
