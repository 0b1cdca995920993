// Stand-in for Tencent Matrix's frame monitor (the trace canary is not served; it measures frame
// times through the device's rendering hooks): it keeps which scenes are being monitored, with
// the parameters they were started with, and measures no frames, so it reports none.
package com.tencent.matrix.trace.tracer.framemonitor;

import java.util.HashMap;
import java.util.Map;

public final class FrameMonitor {
    private static final FrameMonitor INSTANCE = new FrameMonitor();

    private final Map<String, Map<?, ?>> running = new HashMap<>();

    public static FrameMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String key, Map<?, ?> params) {
        running.put(key, params);
    }

    public synchronized void stop(String key, Map<?, ?> params) {
        running.remove(key);
    }

    public synchronized boolean isRunning(String key) {
        return running.containsKey(key);
    }
}
