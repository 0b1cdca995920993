package com.lorvodex.library.videoedit.zeus.utils;

/**
 * Unit conversions between the video editor and the Zeus engine (missing from the tree; written
 * from its callers, the Zeus filters): the editor's times are microseconds and the engine's are
 * seconds.
 */
public final class XavZeusUtils {
    private XavZeusUtils() {
    }

    /** A frame's timestamp in microseconds, in seconds. */
    public static double convertTime(long timeUs) {
        return timeUs / 1000000.0;
    }

    /** A resource's start or last time, given in microseconds as the filter's interface takes it, in seconds. */
    public static double convertInterfaceTime(long timeUs) {
        return timeUs / 1000000.0;
    }
}
