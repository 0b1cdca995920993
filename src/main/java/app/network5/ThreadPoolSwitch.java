/*
 * Process-wide flag, false by default. ThreadPools reads it once, at its initialization, to choose
 * its pool.
 */
package app.network5;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ThreadPoolSwitch {
    public static final AtomicBoolean useSkynetPool = new AtomicBoolean(false);
}
