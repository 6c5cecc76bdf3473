/*
 * Holds the user's display and betting preferences (odds, format, language, streaming, time
 * period, multi-selection flags, region grouping, quick-bet mode, stake and bet price type) in one
 * lazily created shared object reached through getInstance(). Callers read and write each
 * preference through plain getters and setters, and setSavedInfo restores a subset of them in one
 * call. Because the class is Serializable, its instance fields can be written out and read back
 * with Java serialization, and toString uses reflection over those same fields to build a one-line
 * dump.
 */
package com.renbevia.velderioModule.entities.settings;

import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.OddTypes;
import com.renbevia.velderioModule.entities.StreamingTypes;
import com.renbevia.velderioModule.entities.TimePeriodTypes;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AppSettings implements Serializable {

    /**
     * Fixed serialization ID; changing it makes previously serialized settings fail to deserialize
     * with InvalidClassException.
     */
    static final long serialVersionUID = 1998816957628852480L;

    private OddTypes currentOddType = OddTypes.DECIMAL;
    /**
     * Unlike the other enum preferences, the format type starts as null rather than an enum value,
     * so callers of getCurrentFormatType must handle null until it is set.
     */
    private FormatTypes currentFormatType = null;
    private LanguageTypes currentLanguageType = LanguageTypes.NON;
    private StreamingTypes currentStreamingTypes = StreamingTypes.OFF;
    private TimePeriodTypes currentTimePeriodTypes = TimePeriodTypes.ALL;
    private boolean isLiveMultiSelection;
    private boolean isPrematchMultiSelection;
    private boolean isGroupByRegions;
    private boolean quickBetMode;
    /**
     * May be null; getStakeAmount hides that from callers.
     */
    private String stakeAmount;

    // current bet price type
    private BetPriceType currentPriceType = BetPriceType.NONE;

    public OddTypes getCurrentOddType() {
        return currentOddType;
    }

    public FormatTypes getCurrentFormatType() {
        return currentFormatType;
    }

    public String getStakeAmount() {
        // Returns "" both when no stake was ever set (null) and when an empty string was set, so
        // callers never receive null.
        if (stakeAmount != null && stakeAmount.length() != 0) {
            return stakeAmount;
        } else return "";
    }

    public void setQuickBetMode(boolean quickBetMode) {
        this.quickBetMode = quickBetMode;
    }

    public boolean isQuickBetMode() {
        return quickBetMode;
    }

    public LanguageTypes getCurrentLanguageType() {
        return currentLanguageType;
    }

    public boolean isLiveMultiSelection() {
        return isLiveMultiSelection;
    }

    public boolean isPrematchMultiSelection() {
        return isPrematchMultiSelection;
    }


    public boolean isGroupByRegions() {
        return isGroupByRegions;
    }

    public StreamingTypes getCurrentStreamingTypes() {
        return currentStreamingTypes;
    }

    public TimePeriodTypes getCurrentTimePeriodTypes() {
        return currentTimePeriodTypes;
    }

    public void setCurrentOddType(OddTypes oddId) {
        currentOddType = oddId;
    }

    public void setCurrentFormatType(FormatTypes formatType) {
        currentFormatType = formatType;
    }

    public void setStakeAmount(String stakeAmount) {
        this.stakeAmount = stakeAmount;
    }

    public void setCurrentLanguageType(LanguageTypes currentLanguageType) {
        this.currentLanguageType = currentLanguageType;
    }


    public void setIsLiveMultiSelection(boolean isLiveMultiSelection) {
        this.isLiveMultiSelection = isLiveMultiSelection;
    }

    public void setIsPrematchMultiSelection(boolean isPrematchMultiSelection) {
        this.isPrematchMultiSelection = isPrematchMultiSelection;
    }

    public void setIsGroupByRegions(boolean isGroupByRegions) {
        this.isGroupByRegions = isGroupByRegions;
    }

    public void setCurrentStreamingTypes(StreamingTypes currentStreamingTypes) {
        this.currentStreamingTypes = currentStreamingTypes;
    }

    public void setCurrentTimePeriodTypes(TimePeriodTypes currentTimePeriodTypes) {
        this.currentTimePeriodTypes = currentTimePeriodTypes;
    }


    @Override
    public String toString() {
        String retVal = "";
        // getDeclaredFields lists only this class's own fields, in an order Java does not
        // guarantee to match declaration order. Each non-static field is appended as "
        // name:value", so every entry starts with a space, and an unset stake shows as "
        // stakeAmount:null".
        for (Field field : this.getClass().getDeclaredFields()) {
            // static fields include the singleton itself, which would recurse endlessly
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            String name = field.getName();
            Object value;
            try {
                value = field.get(this);
                if (value != null) {
                    retVal += " " + name + ":" + value.toString();
                } else {
                    retVal += " " + name + ":" + "null";
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Set price type
     *
     * @param betPriceType - price type
     */
    public void setCurrentPriceType(BetPriceType betPriceType) {
        currentPriceType = betPriceType;
    }

    /**
     * Gets price type
     *
     * @return price type
     */
    public BetPriceType getCurrentPriceType() {
        return currentPriceType;
    }

    /**
     * Static, so toString must skip it and Java serialization does not write it.
     */
    private static AppSettings instance = null;

    /**
     * Gets instance of this class
     *
     * @return instance of type AppSettings - this class
     */
    public static AppSettings getInstance() {
        // Creates the object on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * sets saved settings to the instance of this class
     *
     * @param betPriceType      - bet price type
     * @param oddTypes          - odd type
     * @param formatTypes       - format type
     * @param languageTypes     - languages type
     * @param prematchSelection - true/false whether prematch is selected
     * @param timePeriodTypes   - time period type
     */
    public void setSavedInfo(BetPriceType betPriceType, OddTypes oddTypes, FormatTypes formatTypes, LanguageTypes languageTypes, boolean prematchSelection, TimePeriodTypes timePeriodTypes) {
        // Restores only these six preferences; streaming type, live multi-selection, region
        // grouping, quick-bet mode and stake keep their current values. The price type goes
        // through its setter while the others are assigned directly, and both only store the
        // value.
        currentOddType = oddTypes;
        currentFormatType = formatTypes;
        currentLanguageType = languageTypes;
        isPrematchMultiSelection = prematchSelection;
        currentTimePeriodTypes = timePeriodTypes;
        setCurrentPriceType(betPriceType);
    }
}
