package com.lorvodex.android.apm_core;

import java.util.Random;

import app.log.AppLogger;

/**
 * The APM tracker that TrackerProvider holds: an event is kept with its sample rate's chance and
 * written to the app log.
 */
public final class TrackerHub {
    private final Random random = new Random();

    public void track(TrackerEventDetail.TrackerEventDetailBuilder event) {
        if (random.nextDouble() < event.sampleRate) {
            AppLogger.info("ApmTracker", event.eventName + " " + event.values);
        }
    }
}
