// Stand-in for Hermes' sampling profiler (the Hermes engine is native and not served): the switch is
// kept; no JS runs on the stand-in engine, so there are no samples and nothing is written.
package com.facebook.hermes.instrumentation;

public final class HermesSamplingProfiler {
    private static volatile boolean enabled;

    private HermesSamplingProfiler() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void dumpSampledTraceToFile(String filename) {
        // no samples to write
    }
}
