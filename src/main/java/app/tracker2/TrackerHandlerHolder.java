package app.tracker2;

import kotlin.LazyKt;

import kotlin.Lazy;


/**
 * Holds the tracker handler built by TrackerHandlerFactory.
 */
public final class TrackerHandlerHolder {

    // Lazily created handler running on its own "TrackerStub" thread.
    public static final Lazy handler = LazyKt.lazy(
            TrackerHandlerFactory.INSTANCE);
}
