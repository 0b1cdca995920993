package com.lorvodex.android.apm_core;

import java.util.Random;

import app.log.AppLogger;

/**
 * The app's APM tracker: a sampled event is written to the app log under the tag "ApmTracker".
 */
public final class TrackerProvider {
    public static final TrackerProvider tracker = new TrackerProvider();

    private final Random random = new Random();

    private TrackerProvider() {
    }

    public void track(TrackerEventDetail.TrackerEventDetailBuilder event) {
        if (random.nextDouble() < event.sampleRate) {
            AppLogger.info("ApmTracker", event.eventName + " " + event.values);
        }
    }
}
