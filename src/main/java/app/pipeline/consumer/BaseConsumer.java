/*
 * Data source that starts its producer as soon as it is built. The constructor hands the context
 * to the listener and subscribes a DelegatingConsumer that wraps this object. Results, failures
 * and progress then arrive through that consumer. Closing before the request finishes reports
 * cancellation.
 */
package app.pipeline.consumer;

import com.facebook.imagepipeline.producers.a0_2;
import com.facebook.imagepipeline.producers.b_2;
import com.facebook.imagepipeline.producers.e1_2;
import com.facebook.imagepipeline.producers.w0_2;

import datasource.BaseDataSource;

import imaging.listener.RequestListener;

import trace.Systrace;

public abstract class BaseConsumer<T> extends BaseDataSource<T> {
    public final e1_2 producerContext;
    public final RequestListener producerListener;

    public BaseConsumer(w0_2 producer, e1_2 producerContext, a0_2 listener) {
        Systrace.isTracing();
        this.producerContext = producerContext;
        this.producerListener = listener;
        Systrace.isTracing();
        listener.a(producerContext);
        Systrace.isTracing();
        Systrace.isTracing();
        producer.b(new DelegatingConsumer(this), producerContext);
        Systrace.isTracing();
        Systrace.isTracing();
    }

    @Override
    public final boolean close() {
        // If the superclass refuses to close, no cancellation is reported.
        if (!super.close()) {
            return false;
        }

        // Only an unfinished request is cancelled; closing after the last result leaves the
        // listener and context alone.
        if (!isFinished()) {
            producerListener.onRequestCancellation(producerContext);
            producerContext.p();
        }

        return true;
    }

    public void notifyResult(int flags, final Object newResult) {
        // Success is reported only for the last result, and only when setResult accepted it;
        // intermediate results update the data source without notifying the listener.
        final boolean isLast = b_2.d(flags);
        boolean shouldNotify = setResult((T) newResult, isLast);
        if (shouldNotify && isLast) {
            producerListener.onRequestSuccess(producerContext);
        }
    }
}
