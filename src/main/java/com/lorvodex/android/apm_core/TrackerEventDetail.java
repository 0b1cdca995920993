/*
 * Collects one APM event's name, keyed values and sample rate through a chainable builder.
 * TrackerHub.track reads these public fields and logs the event when a random draw falls below
 * sampleRate.
 */
package com.lorvodex.android.apm_core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One APM event: its name, its values by key and the share of events that are sampled.
 */
public final class TrackerEventDetail {

    public static final class TrackerEventDetailBuilder {
        public String eventName = "";
        public final Map<String, Object> values = new LinkedHashMap<>();
        /**
         * At 1.0 every event is kept, since nextDouble is always below 1.0; at 0.25 about one in
         * four is kept.
         */
        public double sampleRate = 1.0;

        public TrackerEventDetailBuilder putInt(int value, String key) {
            values.put(key, value);
            return this;
        }

        public TrackerEventDetailBuilder putLong(long value, String key) {
            values.put(key, value);
            return this;
        }

        public TrackerEventDetailBuilder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public TrackerEventDetailBuilder setSampleRate(double rate) {
            sampleRate = rate;
            return this;
        }
    }
}
