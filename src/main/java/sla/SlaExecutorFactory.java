/*
 * Lazy initializer for SlaFileReader's slaExecutor, creating a fixed pool of four threads on first
 * access.
 */
package sla;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SlaExecutorFactory extends Lambda implements Function0 {
    public static final SlaExecutorFactory INSTANCE = new SlaExecutorFactory();

    public SlaExecutorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Executors.newFixedThreadPool(4);
    }
}
