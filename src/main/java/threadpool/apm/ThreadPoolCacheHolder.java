/*
 * Class initialization sets defaultValue to zero and builds a Kotlin lazy value that wraps
 * ConcurrentMapFactory.
 */
package threadpool.apm;

import kotlin.LazyKt;

public final class ThreadPoolCacheHolder {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        LazyKt.lazy(ConcurrentMapFactory.INSTANCE);
    }

    public ThreadPoolCacheHolder() {
    }
}
