package com.renbevia.velderioModule.interfaces;

/**
 * Told when the server has given a new video address for the current game.
 */
public interface IVideoStream {

    /**
     * Only signals a change; the listener reads the new address itself.
     */
    void updateVideoStream();
}
