package com.renbevia.velderioModule.interfaces;

import com.renbevia.velderioModule.entities.Game;

/**
 * What a sport's game-header manager does for the stream selector and the score.
 */
public interface ManagerInterface {

    /**
     * Public entry points to the base manager's protected stream handling.
     */
    void onStopStreaming();

    void onStartStreaming();

    void setShowAnimations(boolean showAnimations);

    void setMatchScore(Game game);
}
