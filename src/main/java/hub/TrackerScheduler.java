/*
 * Keeps one single-thread scheduled executor for the tracker. start creates it under the class
 * lock, so calls from several threads make only one.
 */
package hub;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import registry.TrackDebugLogger;
import router.threads.NamedThreadFactory;

/**
 * The tracker's timer thread and its one periodic task (future), started once.
 */
public final class TrackerScheduler {
    public static ScheduledExecutorService scheduler;
    public static ScheduledFuture<?> future;
    public static final TrackDebugLogger errorReporter = TrackDebugLogger.INSTANCE;

    public static synchronized void start() {
        // Later calls find it set and return; start never assigns future.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("track_ubt_timer"));
        }
    }
}
