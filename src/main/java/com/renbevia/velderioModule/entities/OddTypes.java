package com.renbevia.velderioModule.entities;

/**
 * The odds formats offered in the settings, in the order of odds_in_type_array.
 */
public enum OddTypes {
    /**
     * Keep this order in line with odds_in_type_array.
     */
    DECIMAL,
    FRACTIONAL,
    AMERICAN,
    HONG_KONG,
    MALAY,
    INDO
}
