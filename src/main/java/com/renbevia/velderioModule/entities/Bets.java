/*
 * Maps one placed bet from a JSON record read with Jackson: snake_case keys are bound through the
 * annotated setters, and unknown keys are ignored. Several setters derive extra state as they
 * store the raw value. The date is formatted, the coefficient is turned into the current odds
 * format, numeric outcome and type codes become enum values, and the cash-out and super-bet
 * strings become flags. Getters then serve those derived values, with getAmount falling back to
 * the bonus bet amount.
 */
package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Bets {
    private String amount;
    private String bonus;
    private String bonusAmount;
    private String bonusBetAmount;
    private String coefficient;
    private String currency;
    private String drawNumber;
    private String outcome;
    private String type;
    private String id;
    private String lotoNumbers;
    private String possibleWin;
    private String payout;
    private String ew;
    /**
     * Set from the cash_out key by setCashOut, or directly by setIsCashOut; separate from the
     * cashOut string below.
     */
    private boolean isCashOut = false;
    private long dateTime;
    private String formattedTime;
    private String formattedDateFull;
    private String superBet = "";
    private boolean isSuperBet;
    /**
     * Holds a cash-out amount stored by setCashOutValue, not the cash_out flag from JSON.
     */
    private String cashOut = "";
    private double autoCashOutAmount;
    private BetOutcome betOutcome;

    public String getFormattedDateFull() {
        return formattedDateFull;
    }

    public void setFormattedDateFull(String formatedDateFull) {
        this.formattedDateFull = formatedDateFull;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    public BetTypes getBetTypes() {
        return betTypes;
    }

    public BetOutcome getBetOutcome() {
        return betOutcome;
    }

    private BetTypes betTypes;
    /**
     * Numeric odds parsed in setCoefficient and kept so the displayed coefficient can be rebuilt
     * from it; stays 0 until a non-empty value arrives.
     */
    private float price;
    private List<BetEvents> events;

    public String getPayout() {
        return payout;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public long getDateTime() {
        return dateTime;
    }

    /**
     * DateUtils holds the time statically, so setDataTime must run before getFormattedDateFull
     * reads the formatted text back.
     */
    @JsonProperty("date_time")
    public void setDateTime(long dateTime) {
        DateUtils.setDataTime(dateTime);
        formattedDateFull = DateUtils.getFormattedDateFull();
        this.dateTime = dateTime;
    }

    public String getLotoNumbers() {
        return lotoNumbers;
    }

    @JsonProperty("loto_numbers")
    public void setLotoNumbers(String lotoNumbers) {
        this.lotoNumbers = lotoNumbers;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getCoefficient() {
        return coefficient;
    }

    /**
     * Parses the raw value into price and then stores the coefficient already formatted in the
     * current odds type. For example, "2.50" sets price 2.5 and, under DECIMAL, stores
     * Event.getDecimal(2.5). Null or empty input keeps the previous price but still reformats it.
     */
    @JsonProperty("k")
    public void setCoefficient(String coefficient) {
        if (coefficient != null && !coefficient.equals("")) {
            price = Float.parseFloat(coefficient);
        }

        switch (DataController.appSettings.getCurrentOddType()) {
        case AMERICAN:
            this.coefficient = Event.getAmerican(price);
            break;
        case DECIMAL:
            this.coefficient = Event.getDecimal(price);
            break;
        case FRACTIONAL:
            this.coefficient = Event.getFractional(price);
            break;
        case HONG_KONG:
            this.coefficient = Event.getHongKong(price);
            break;
        case INDO:
            this.coefficient = Event.getIndonesian(price);
            break;
        case MALAY:
            this.coefficient = Event.getMalay(price);
            break;
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    @JsonProperty("bonus_amount")
    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        // A cash amount of "0" means the stake came from bonus funds, so the bonus bet amount is
        // returned instead.
        return !amount.equals("0") ? amount : getBonusBetAmount();
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBonusBetAmount() {
        return bonusBetAmount;
    }

    @JsonProperty("bonus_bet_amount")
    public void setBonusBetAmount(String bonusBetAmount) {
        this.bonusBetAmount = bonusBetAmount;
    }

    public String getPossibleWin() {
        return possibleWin;
    }

    @JsonProperty("possible_win")
    public void setPossibleWin(String possibleWin) {
        this.possibleWin = possibleWin;
    }

    public String getEw() {
        return ew;
    }

    public void setEw(String ew) {
        this.ew = ew;
    }

    public String getOutcome() {
        return outcome;
    }

    /**
     * Maps the numeric outcome code to a BetOutcome, with null treated as unsettled. Codes outside
     * the listed ones leave the previous betOutcome, and a non-numeric string throws
     * NumberFormatException.
     */
    public void setOutcome(String outcome) {
        this.outcome = outcome;
        if (outcome == null) {
            betOutcome = BetOutcome.UNSETTLED;
        } else {
            switch (Integer.valueOf(outcome)) {
            case -4:
                betOutcome = BetOutcome.DECLINED;
                break;
            case 0:
                betOutcome = BetOutcome.UNSETTLED;
                break;
            case 1:
                betOutcome = BetOutcome.LOST;
                break;
            case 2:
                betOutcome = BetOutcome.RETURNED;
                break;
            case 3:
                betOutcome = BetOutcome.WON;
                break;
            case 5:
                betOutcome = BetOutcome.CASHED_OUT;
                break;
            }
        }

    }

    public String getType() {
        return type;
    }

    /**
     * Maps type codes 1 to 4 to the bet kinds. Any other code leaves betTypes as it was, and a
     * non-numeric string throws NumberFormatException.
     */
    public void setType(String type) {
        this.type = type;

        switch (Integer.valueOf(type)) {
        case 1:
            betTypes = BetTypes.SINGLE;
            break;
        case 2:
            betTypes = BetTypes.MULTIPLE;
            break;
        case 3:
            betTypes = BetTypes.SYSTEM;
            break;
        case 4:
            betTypes = BetTypes.CHAIN;
        }
    }

    public List<BetEvents> getEvents() {
        return events;
    }

    public void setEvents(List<BetEvents> events) {
        this.events = events;
    }

    public String getDrawNumber() {
        return drawNumber;
    }

    @JsonProperty("draw_number")
    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
    }

    @Override
    public String toString() {
        Class<?> cls = getClass();
        Field[] fields = cls.getDeclaredFields();
        String value = "";
        for (Field field : fields) {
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

    public boolean isCashOut() {
        return isCashOut;
    }

    /**
     * Only the flag is derived here: an empty string or "0" means no cash-out, and any other value
     * enables it.
     */
    @JsonProperty("cash_out")
    public void setCashOut(String cashOut) {
        System.out.println("CHASHOUT VALUSE: " + cashOut);
        if (cashOut.equals("") || cashOut.equals("0")) {
            isCashOut = false;
        } else {
            isCashOut = true;
        }
    }
    
    public void setIsCashOut(boolean isCashOut) {
        this.isCashOut = isCashOut;
    }

    public String getCashOut() {
        return cashOut;
    }
    
    /**
     * The annotation on the getter renames the whole property, so setSuperBet also receives the
     * super_bet key.
     */
    @JsonProperty("super_bet")
    public String getSuperBet() {
        return superBet;
    }

    /**
     * Only the exact string "1" marks a super bet.
     */
    public void setSuperBet(String superBet) {
        this.superBet = superBet;
        if (superBet.equals("1")) {
            isSuperBet = true;
        } else {
            isSuperBet = false;
        }
    }

    public boolean isSuperBet() {
        return isSuperBet;
    }

    public void setCashOutValue(String amount) {
        cashOut = amount;
    }

    public double getAutoCashOutAmount() {
        return autoCashOutAmount;
    }

    @JsonProperty("auto_cash_out_amount")
    public void setAutoCashOutAmount(double autoCashOutAmount) {
        this.autoCashOutAmount = autoCashOutAmount;
    }
}
