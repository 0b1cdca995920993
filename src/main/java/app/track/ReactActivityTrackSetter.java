/*
 * One-argument function that fills a ReactActivityEvent builder with a fixed event id and sample
 * rate plus the bundle type and event name it was built with, then returns Unit.
 */
package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.proto.Messages;

public final class ReactActivityTrackSetter extends Lambda implements Function1 {
    public final String bundleType;
    public final String eventName;

    public ReactActivityTrackSetter(final String bundleType, final String eventName) {
        super(1);
        this.bundleType = bundleType;
        this.eventName = eventName;
    }

    @Override
    public final Object invoke(final Object builder) {
        // Any argument other than a ReactActivityEvent.Builder makes this cast throw
        // ClassCastException.
        final Messages.ReactActivityEvent.Builder eventBuilder = (Messages.ReactActivityEvent.Builder) builder;
        // The id 128 and rate 1.0 are written the same way for every event, whatever the inputs.
        eventBuilder.setEventId(128);
        eventBuilder.setSampleRate(1.0f);
        String bundleType = this.bundleType;
        // Null inputs become empty strings before they are set.
        if (bundleType == null) {
            bundleType = "";
        }
        eventBuilder.setBundleType(bundleType);
        String eventName = this.eventName;
        if (eventName == null) {
            eventName = "";
        }
        eventBuilder.setEventName(eventName);
        return Unit.INSTANCE;
    }
}
