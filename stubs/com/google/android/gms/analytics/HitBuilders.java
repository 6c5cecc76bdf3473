package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.google.android.gms.analytics.HitBuilders (Google Analytics, not served by any
 * registry reachable here): builds an event hit as the map of its fields that Tracker.send takes.
 */
public class HitBuilders {

    public static class EventBuilder {

        /**
         * Plain keys here; the real builder uses &ec, &ea and &ev, and sets &t to event.
         */
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}
