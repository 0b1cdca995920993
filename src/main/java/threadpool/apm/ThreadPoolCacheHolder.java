package threadpool.apm;

import lazy.Lazy2;

/**
 * Holds only the constant defaultValue, which is always zero.
 */
public final class ThreadPoolCacheHolder {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new Lazy2<>(ConcurrentMapFactory.INSTANCE);
    }

    public ThreadPoolCacheHolder() {
    }
}
