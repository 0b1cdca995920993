/*
 * BaseConsumer for reference-counted results. Each incoming result is cloned before it is stored,
 * each read returns a fresh clone, and each released result is closed.
 */
package app.pipeline.consumer;

import com.facebook.imagepipeline.producers.a0_2;
import com.facebook.imagepipeline.producers.e1_2;
import com.facebook.imagepipeline.producers.w0_2;

import image.closeableref.CloseableReference;

public final class ResultCloseableConsumer<T> extends BaseConsumer {
    public ResultCloseableConsumer(w0_2 producer, e1_2 producerContext, a0_2 listener) {
        super(producer, producerContext, listener);
    }

    @Override
    public final void releaseResult(Object newResult) {
        CloseableReference.closeSafely((CloseableReference) newResult);
    }

    @Override
    public final Object getResult() {
        // Each caller gets its own clone and must close it; a null result stays null.
        return CloseableReference.cloneOrNull((CloseableReference) super.getResult());
    }

    @Override
    public final void notifyResult(int flags, Object newResult) {
        // The stored clone belongs to this data source; the caller keeps and closes its own
        // reference.
        super.notifyResult(flags, CloseableReference.cloneOrNull((CloseableReference) newResult));
    }
}
