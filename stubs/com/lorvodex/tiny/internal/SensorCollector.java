package com.lorvodex.tiny.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-house Tiny SDK's sensor collector (a private library, not served): it keeps
 * the sensor samples collected since the last reset; memory.monitor.DelayedTask resets it.
 */
public final class SensorCollector {
    private static final List<float[]> samples = new ArrayList<>();

    private SensorCollector() {
    }

    public static synchronized void reset() {
        samples.clear();
    }
}
