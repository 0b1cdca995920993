package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a ReactPageEvent builder. The event id and sample rate are fixed, and every string field
 * gets "" for null.
 */
public final class ReactPageEventBuilder extends Lambda implements Function1 {
    public final String pageName;
    public final String rnVersion;
    public final String route;
    public final boolean isCold;

    public ReactPageEventBuilder(String pageName, String rnVersion, String route, boolean isCold) {
        super(1);
        this.pageName = pageName;
        this.rnVersion = rnVersion;
        this.route = route;
        this.isCold = isCold;
    }

    @Override
    public final Object invoke(Object obj) {
        Messages.ReactPageEvent.Builder builder = (Messages.ReactPageEvent.Builder) obj;
        // Fields are written directly, so each write is followed by onChanged to make the builder
        // register it.
        builder.eventId = 129;
        builder.onChanged();
        builder.sampleRate = 1.0f;
        builder.onChanged();
        String pageName = this.pageName;
        builder.pageName = pageName != null ? pageName : "";
        builder.onChanged();
        String rnVersion = this.rnVersion;
        builder.rnVersion = rnVersion != null ? rnVersion : "";
        builder.onChanged();
        // The cold-start flag is sent as an int: 1 for cold, 0 otherwise.
        builder.isCold = isCold ? 1 : 0;
        builder.onChanged();
        String route = this.route;
        builder.route = route != null ? route : "";
        builder.onChanged();
        return Unit.INSTANCE;
    }
}
