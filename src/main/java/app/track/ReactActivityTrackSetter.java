package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import trackmodel.TrackerModel;

/**
 * Fills a ReactActivityEvent builder with the fixed id 128, a sample rate of 1.0, the bundle type
 * and the event name.
 */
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
        final TrackerModel.ReactActivityEvent.Builder eventBuilder = (TrackerModel.ReactActivityEvent.Builder) builder;
        eventBuilder.eventId = 128;
        eventBuilder.onChanged();
        eventBuilder.sampleRate = 1.0f;
        eventBuilder.onChanged();
        String bundleType = this.bundleType;
        // Null inputs become empty strings before the direct field write.
        if (bundleType == null) {
            bundleType = "";
        }
        eventBuilder.bundleType = bundleType;
        eventBuilder.onChanged();
        String eventName = this.eventName;
        if (eventName == null) {
            eventName = "";
        }
        eventBuilder.eventName = eventName;
        eventBuilder.onChanged();
        return Unit.INSTANCE;
    }
}
