package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not served
 * by any registry reachable here): a push message and its data payload.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
