package com.renbevia.velderioModule.entities;

/**
 * What the game header streams: video, animation, or nothing.
 */
public enum StreamingTypes {
    /**
     * Saved settings and the header read this choice; ANIMATION and VIDEO are separate options.
     */
    VIDEO,
    ANIMATION,
    OFF
}
