package com.lorvodex.smarttracking.logging;

/**
 * A misuse of the tracker's API found while a record is checked (AutoTrackChecker); logged, never
 * thrown.
 */
public final class TrackerError extends Exception {
    public TrackerError(String message) {
        super(message);
    }
}
