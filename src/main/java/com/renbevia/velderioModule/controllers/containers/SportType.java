package com.renbevia.velderioModule.controllers.containers;

/**
 * The kinds of sport the app treats apart, by sport id. The ids differ between the two server
 * flavours (AppConfig main.isServerSpring); any other id is OTHER.
 */
public enum SportType {
    SOCCER("1", "1"),
    TENNIS("4", "3"),
    HORSE_RACING("31", "19"),
    /**
     * The lookups skip OTHER, so it is reached only as the fallback and is never matched by its
     * own ids.
     */
    OTHER("", "");

    private final String basaltId;
    private final String springId;

    SportType(String basaltId, String springId) {
        this.basaltId = basaltId;
        this.springId = springId;
    }

    public static SportType getTypeBasalt(String id) {
        for (SportType type : values()) {
            // The id is the argument of equals, so a null id gives OTHER rather than an error.
            if (type != OTHER && type.basaltId.equals(id)) {
                return type;
            }
        }
        return OTHER;
    }

    public static SportType getTypeSpring(String id) {
        for (SportType type : values()) {
            if (type != OTHER && type.springId.equals(id)) {
                return type;
            }
        }
        return OTHER;
    }

    /**
     * Live animations exist for the sports that have a game-header manager: soccer and tennis.
     */
    public static boolean isAnimationExist(String sportId) {
        // Which id table applies is decided by AppData.getSportTypeById.
        SportType type = AppData.getSportTypeById(sportId);
        return type == SOCCER || type == TENNIS;
    }
}
