package com.renbevia.velderioModule.entities;

/**
 * The prematch time filter. The value is the upper bound in seconds from now that the betting
 * requests send as "start_ts":{"@now":{"@gte":0,"@lt":value}}; ALL sends no bound.
 */
public enum TimePeriodTypes {
    /**
     * ALL's 0 is never sent as a bound.
     */
    ALL(0),
    HOUR1(3600),
    /**
     * Values are seconds from now, e.g. HOUR48 is 48 * 3600 = 172800.
     */
    HOUR2(2 * 3600),
    HOUR3(3 * 3600),
    HOUR6(6 * 3600),
    HOUR12(12 * 3600),
    HOUR24(24 * 3600),
    HOUR48(48 * 3600),
    HOUR72(72 * 3600);

    private final int value;

    TimePeriodTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
