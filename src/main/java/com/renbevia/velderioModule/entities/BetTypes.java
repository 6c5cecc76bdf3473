package com.renbevia.velderioModule.entities;

/**
 * Type of a placed bet (server "type" 1 to 4); toString is the text shown for it.
 */
public enum BetTypes {
    /**
     * Declared in the order of the server types 1 to 4.
     */
    SINGLE("Single"),
    MULTIPLE("Multiple"),
    SYSTEM("System"),
    CHAIN("Chain");

    private final String label;

    BetTypes(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
