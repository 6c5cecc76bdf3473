package com.renbevia.velderioModule.entities;

/**
 * Status of a withdrawal or deposit request, by the server's status code; toString is the text
 * shown for it.
 */
public enum WithdrawStatusTypes {
    /**
     * The codes are the server's. Each lookup goes by value, so the order here doesn't matter.
     */
    REJECTED(-2, "Rejected"),
    CANCELLED(-1, "Cancelled"),
    NEW(0, "New"),
    PENDING(1, "Pending"),
    PAID(2, "Paid");

    private final int value;
    private final String label;

    WithdrawStatusTypes(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code counts as NEW.
     */
    public static WithdrawStatusTypes getTypeById(int id) {
        for (WithdrawStatusTypes type : values()) {
            if (type.value == id) {
                return type;
            }
        }
        return NEW;
    }

    @Override
    public String toString() {
        // The label is a fixed English string, not a string resource.
        return label;
    }
}
