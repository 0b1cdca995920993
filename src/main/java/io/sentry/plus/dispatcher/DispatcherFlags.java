/*
 * Exposes DEFAULT_VALUE, 0, a compile-time constant that readers inline without loading this
 * class.
 */
package io.sentry.plus.dispatcher;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatcherFlags {
    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicBoolean(false);
        new HashMap<>();
    }
}
