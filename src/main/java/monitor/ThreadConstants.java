/*
 * Holds a one-item list of thread name prefixes and LOCK, a plain object to synchronize on.
 */
package monitor;

import kotlin.collections.CollectionsKt;


import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ThreadConstants {
    /**
     * singletonList is immutable, so adding a prefix throws UnsupportedOperationException.
     */
    public static final List<String> THREAD_NAME_PREFIXES = Collections.singletonList("Thread-");
    public static final Object LOCK;

    static {
        new LinkedHashMap<>();
        new LinkedList<>();
        LOCK = new Object();
        new AtomicReference<>(CollectionsKt.emptyList());
        new AtomicReference<>(Long.valueOf(0L));
        new LinkedHashMap<>();
    }
}
