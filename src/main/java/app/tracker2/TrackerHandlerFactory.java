/*
 * Zero-argument factory that starts a dedicated HandlerThread and returns a Handler bound to its
 * looper; each invoke creates a new thread.
 */
package app.tracker2;

import kotlin.jvm.internal.Lambda;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;


public final class TrackerHandlerFactory extends Lambda implements Function0 {

    public static final TrackerHandlerFactory INSTANCE = new TrackerHandlerFactory();

    public TrackerHandlerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        HandlerThread thread = new HandlerThread("TrackerStub");
        // The thread must start first, since its looper exists only once it runs.
        thread.start();
        return new Handler(thread.getLooper());
    }
}
