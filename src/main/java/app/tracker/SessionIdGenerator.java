/*
 * Callback that sets a TrackerEvent's uuid to a fresh random UUID string; any exception from
 * generation propagates and leaves uuid as it was.
 */
package app.tracker;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class SessionIdGenerator extends kotlin.jvm.internal.Lambda implements Function0 {
    public final TrackerEvent event;

    public SessionIdGenerator(TrackerEvent trackerEvent) {
        super(0);
        this.event = trackerEvent;
    }

    @Override
    public final Object invoke() {
        this.event.uuid = UUID.randomUUID().toString();
        return kotlin.Unit.INSTANCE;
    }
}
