/*
 * Holds monitor state in mutable static fields shared process-wide, plus a 30-second timeout.
 */
package app.monitor;

import java.util.ArrayList;
import java.util.List;

public final class MonitorConfig {
    public static long lastReportTime;
    public static List<Integer> triggerHistory = new ArrayList<>();
    public static final long TIMEOUT_MS = 30000L;
}
