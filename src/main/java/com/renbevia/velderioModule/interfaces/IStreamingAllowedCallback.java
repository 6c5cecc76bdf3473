package com.renbevia.velderioModule.interfaces;

/**
 * Receives the result of each attempt to start a game's video stream.
 */
public interface IStreamingAllowedCallback {

    enum ResultCodes {
        /**
         * Playback was started; a later player error still arrives as BROKEN_LINK.
         */
        OK,
        IS_NOT_SIGNED_IN,
        INSUFFICIENT_BALANCE,
        BROKEN_LINK
    }

    /**
     * One call per attempt, whether it succeeded or was refused.
     */
    void onDeliverStreamStatus(ResultCodes resultCode);
}
