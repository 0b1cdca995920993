/*
 * Parses an SLA monitor JSON string and copies its settings onto a SlaMonitorConfig when run.
 * Missing keys take the defaults given here, and the valid gap is derived as gap times interval. A
 * parse failure is rethrown unchecked. The config is then left untouched, because its fields are
 * assigned only after every value has been read.
 */
package sla;

import monitor2.SlaMonitorConfig;

import org.json.JSONObject;

public final class SlaConfigParser implements Runnable {
    public final String json;
    public final SlaMonitorConfig config;

    public SlaConfigParser(String json, SlaMonitorConfig config) {
        this.json = json;
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            JSONObject object = new JSONObject(json);
            boolean enableSlaMonitor = object.optBoolean("enableSlaMonitor", false);
            long timeRangeInterval = object.optLong("timeRangeInterval", 60000);
            // (double) 1.5f is exactly 1.5, because 1.5 is representable in float.
            double timeRangeGap = object.optDouble("timeRangeGap", (double) 1.5f);
            long reportInterval = object.optLong("reportInterval", 7200000);
            long memorySize = object.optLong("mmapMemorySize", 1048576);
            boolean enableMmap = object.optBoolean("enableMmap", true);

            config.enableSlaMonitor = enableSlaMonitor;
            config.timeRangeInterval = timeRangeInterval;
            // With the defaults, 1.5 × 60000 = 90000 ms. The cast to long truncates any fraction
            // toward zero.
            config.timeRangeValidGap = (long) (timeRangeGap * timeRangeInterval);
            config.reportInterval = reportInterval;
            config.memorySize = memorySize;
            config.enableMmap = enableMmap;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
