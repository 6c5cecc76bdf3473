package com.renbevia.velderioModule.entities;

/**
 * Settlement of a bet or of one of its events; toString is the text shown for it.
 */
public enum BetOutcome {
    /**
     * The declaration order does not follow the server codes; map codes with getByCode, never by
     * ordinal.
     */
    UNSETTLED("Unsettled"),
    LOST("Lost"),
    RETURNED("Returned"),
    DECLINED("Declined"),
    WON("Won"),
    CASHED_OUT("Cashed out");

    private final String label;

    BetOutcome(String label) {
        this.label = label;
    }

    /**
     * Server outcome codes: -4 declined, 1 lost, 2 returned, 3 won, 5 cashed out; any other code
     * is unsettled.
     */
    public static BetOutcome getByCode(int code) {
        switch (code) {
            // Declined is the only negative code.
            case -4:
                return DECLINED;
            case 1:
                return LOST;
            case 2:
                return RETURNED;
            case 3:
                return WON;
            case 5:
                return CASHED_OUT;
            default:
                return UNSETTLED;
        }
    }

    @Override
    public String toString() {
        return label;
    }
}
