package com.renbevia.networker.utils.interfaces;

/**
 * Receives the result of one HttpSender request, tagged with the request's call id.
 */
public interface DataReceiver {

    /**
     * callId is the one set in the request's HttpObject.
     */
    void onMessage(String data, int callId);

    void onError(String error, int callId);
}
