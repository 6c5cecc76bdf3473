package com.renbevia.velderioModule.betSlip;

/**
 * The bet slip's bet types with the "type" that do_bet sends; toString is the spinner label.
 */
public enum BetType {
    SINGLE(1, "Single"),
    MULTIPLE(2, "Multiple"),
    SYSTEM(3, "System"),
    CHAIN(4, "Chain");

    /**
     * The number sent is set on each constant, so reordering the constants does not change it.
     */
    private final int value;
    private final String label;

    BetType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Changing a label changes the spinner text.
        return label;
    }
}
