/*
 * Producer-side consumer that forwards each producer callback to the BaseConsumer it wraps:
 * results, failures, progress and cancellation.
 */
package app.pipeline.consumer;

import com.facebook.imagepipeline.cache.s;
import com.facebook.imagepipeline.producers.b_2;

public final class DelegatingConsumer extends b_2<Object> {
    public final BaseConsumer delegate;

    public DelegatingConsumer(BaseConsumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void h(int status, Object newResult) {
        delegate.notifyResult(status, newResult);
    }

    @Override
    public final void g(Throwable t) {
        BaseConsumer adapter = delegate;
        // The listener is told of a failure only when setFailure accepted it.
        if (adapter.setFailure(t)) {
            adapter.producerListener.onRequestFailure(adapter.producerContext, t);
        }
    }

    @Override
    public final void f() {
        BaseConsumer adapter = delegate;
        // Reads closed under the adapter's monitor; taking the same lock twice is harmless because
        // Java monitors are reentrant.
        synchronized (adapter) {
            boolean closed;
            synchronized (adapter) {
                closed = adapter.closed;
            }
            // the adapter must already be closed when the producer is cancelled
            s.r(closed);
        }
    }

    @Override
    public final void i(float progress) {
        delegate.setProgress(progress);
    }
}
