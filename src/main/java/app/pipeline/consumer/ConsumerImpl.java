/*
 * BaseConsumer with no added behaviour; constructing it starts the given producer with its context
 * and listener.
 */
package app.pipeline.consumer;

import com.facebook.imagepipeline.producers.a0_2;
import com.facebook.imagepipeline.producers.e1_2;
import com.facebook.imagepipeline.producers.g1_2;

public final class ConsumerImpl<T> extends BaseConsumer<T> {
    public ConsumerImpl(g1_2 diskCacheProducer, e1_2 producerContext, a0_2 requestListener) {
        super(diskCacheProducer, producerContext, requestListener);
    }
}
