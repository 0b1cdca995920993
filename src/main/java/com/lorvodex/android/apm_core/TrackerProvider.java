package com.lorvodex.android.apm_core;

/**
 * Holds the app's one APM tracker.
 */
public final class TrackerProvider {
    public static final TrackerHub tracker = new TrackerHub();

    private TrackerProvider() {
    }
}
