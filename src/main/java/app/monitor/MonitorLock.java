package app.monitor;

import java.util.ArrayList;

/**
 * The shared instance serves as the monitor for synchronized blocks.
 */
public final class MonitorLock {
    public static final MonitorLock lock = new MonitorLock();

    static {
        new ArrayList<>();
    }
}
