/*
 * Exposes DEFAULT_VALUE, 0, as a compile-time constant; code that reads it gets the value inlined,
 * which does not load this class.
 */
package io.sentry.plus.dispatcher;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatcherDefaults {
    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicBoolean(false);
        new ConcurrentHashMap<>();
        new ArrayList<>();
        new LinkedBlockingQueue<>();
    }
}
