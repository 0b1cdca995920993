package app.image.decode;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.dispatch.StartupTaskFunction;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds byte buffers that decode tasks hand back for reuse. The queue is concurrent, so tasks on
 * any thread can offer to it.
 */
public final class DecodeBufferPool {
    // The queue of reusable buffers is created on first access
    public final Lazy bufferQueue$delegate = LazyKt.lazy(new StartupTaskFunction(18));

    public final ConcurrentLinkedQueue<byte[]> getBufferQueue() {
        return (ConcurrentLinkedQueue) this.bufferQueue$delegate.getValue();
    }
}
