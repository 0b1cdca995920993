/*
 * Zero-argument Kotlin function object that keeps a reference to the PriorityExecutor that creates
 * it for non-Comparable runnables.
 */
package scheduler;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PlainFallbackTask extends Lambda implements Function0 {
    public final PriorityExecutor executor;
    public PlainFallbackTask(PriorityExecutor executor) {
        super(0);
        this.executor = executor;
    }

    @Override
    public Object invoke() {
        executor.getClass();
        SystemClock.elapsedRealtime();
        throw null;
    }
}
