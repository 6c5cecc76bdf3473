package com.renbevia.networker;

/**
 * Receives what the shared socket reports: onMessage with code 200 once connected and -1 for
 * each text frame; onError with 2 when offline, the close code on a disconnect and -1 on an
 * exception.
 */
public interface NetworkConnector {

    /**
     * code 200 means connected and -1 means data holds a text frame.
     */
    void onMessage(String data, int code);

    void onError(String reason, int code);
}
