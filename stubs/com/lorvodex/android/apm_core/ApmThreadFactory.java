/*
 * Stand-in for the in-house APM library's thread factory (a private library, not served): threads
 * named after the APM pool of the given kind.
 */
package com.lorvodex.android.apm_core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApmThreadFactory implements ThreadFactory {
    private final int kind;
    private final AtomicInteger count = new AtomicInteger();

    public ApmThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "apm-" + kind + "-" + count.incrementAndGet());
    }
}
