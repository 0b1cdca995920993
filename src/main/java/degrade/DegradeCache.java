/*
 * Holds the process-wide map from host name to the set of degraded paths recorded for that host,
 * filled by DegradeInterceptor.
 */
package degrade;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DegradeCache {

    /** Degraded paths per host. */
    public static final ConcurrentHashMap<String, Set<DegradeBean>> degradeMap;

    static {
        new CopyOnWriteArrayList<>();
        degradeMap = new ConcurrentHashMap<>();
        new AtomicBoolean(false);
    }

}
