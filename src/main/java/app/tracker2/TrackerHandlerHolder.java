package app.tracker2;

import fz.k;

/**
 * Holds the tracker handler built by TrackerHandlerFactory.
 */
public final class TrackerHandlerHolder {

    // Lazily created handler running on its own "TrackerStub" thread.
    public static final k handler = new k<>(
            TrackerHandlerFactory.INSTANCE);
}
