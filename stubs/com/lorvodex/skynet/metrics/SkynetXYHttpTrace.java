// Stand-in for the in-house network library's trace of one HTTP attempt (a private library, not
// served): the stage of the request and when it was reached, as the request tracker records them.
package com.lorvodex.skynet.metrics;

public final class SkynetXYHttpTrace {
    public final String stage;
    public final long timestamp;

    public SkynetXYHttpTrace(String stage, long timestamp) {
        this.stage = stage;
        this.timestamp = timestamp;
    }

    // Whether the attempt was a retry (1) or the first try (0). The request tracker hears the
    // stages of the one call OkHttp makes; OkHttp's own silent retries are not told to it.
    public int getRetry() {
        return 0;
    }

    @Override
    public String toString() {
        return "{\"stage\":\"" + stage + "\",\"timestamp\":\"" + timestamp + "\"}";
    }
}
