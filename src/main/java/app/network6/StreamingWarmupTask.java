/*
 * Stateless task that starts the streaming manager's warmup and returns Unit; setAppStreaming runs
 * it in the background on every stream open.
 */
package app.network6;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.warmup.StreamingManager;
import kotlin.jvm.functions.Function0;

public final class StreamingWarmupTask extends Lambda implements Function0 {

    public static final StreamingWarmupTask INSTANCE = new StreamingWarmupTask();

    public StreamingWarmupTask() {
        super(0);
    }

    @Override
    public final Object invoke() {
        StreamingManager.instance.getWarmup().start();
        return Unit.INSTANCE;
    }
}
