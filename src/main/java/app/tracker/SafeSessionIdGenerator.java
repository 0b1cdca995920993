/*
 * Callback that sets a TrackerEvent's uuid to a random UUID string and returns Unit. If generation
 * throws, it increments the shared UuidFailureCounter, logs the running count with the error's
 * message and cause, then tries once more. A second failure propagates and leaves uuid unchanged.
 */
package app.tracker;

import android.util.Log;

import download.UuidFailureCounter;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class SafeSessionIdGenerator extends kotlin.jvm.internal.Lambda implements Function0 {
    public final TrackerEvent event;

    public SafeSessionIdGenerator(TrackerEvent trackerEvent) {
        super(0);
        this.event = trackerEvent;
    }

    @Override
    public final Object invoke() {
        String out;
        try {
            out = UUID.randomUUID().toString();
        } catch (Throwable error) {
            // The counter is process-wide and never reset here, so the logged times counts
            // failures across all events.
            int count = UuidFailureCounter.uuidFailures + 1;
            UuidFailureCounter.uuidFailures = count;
            StringBuilder sb = new StringBuilder("Failed to generate UUID:times=");
            int times = UuidFailureCounter.uuidFailures;
            sb.append(times);
            sb.append(" msg=");
            sb.append(error.getMessage());
            sb.append(" cause=");
            sb.append(error.getCause());
            Log.e("Tracker-".concat("APM埋点"), sb.toString());
            out = UUID.randomUUID().toString();
        }
        this.event.uuid = out;
        return kotlin.Unit.INSTANCE;
    }
}
