package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a ResourceStability builder with event id 1003 and sample rate 1.0. Null strings become ""
 * so the builder never receives null.
 */
public final class StabilityEventBuilder extends Lambda implements Function1 {
    public final String pageName;
    public final String rnVersion;
    public final String rnName;
    public final String stageName;
    public final long durationMs;
    public final String routeName;

    /**
     * Parameters are matched by position: duration first, then page name, version, rn name, stage
     * and route.
     */
    public StabilityEventBuilder(long durationMs, String pageName, String rnVersion, String rnName, String stageName, String routeName) {
        super(1);
        this.pageName = pageName;
        this.rnVersion = rnVersion;
        this.rnName = rnName;
        this.stageName = stageName;
        this.durationMs = durationMs;
        this.routeName = routeName;
    }

    @Override
    public final Object invoke(Object obj) {
        Messages.ResourceStability.Builder builder = (Messages.ResourceStability.Builder) obj;
        // Every direct field write is followed by onChanged so the builder registers the change.
        builder.eventId = 1003;
        builder.onChanged();
        builder.sampleRate = 1.0f;
        builder.onChanged();
        String pageName = this.pageName;
        if (pageName == null) {
            pageName = "";
        }
        builder.pageName = pageName;
        builder.onChanged();
        String rnVersion = this.rnVersion;
        if (rnVersion == null) {
            rnVersion = "";
        }
        builder.rnVersion = rnVersion;
        builder.onChanged();
        String rnName = this.rnName;
        if (rnName == null) {
            rnName = "";
        }
        builder.rnName = rnName;
        builder.onChanged();
        String stageName = this.stageName;
        if (stageName == null) {
            stageName = "";
        }
        builder.stageName = stageName;
        builder.onChanged();
        // The duration is copied unchanged; zero or negative values are sent as they are.
        long durationMs = this.durationMs;
        builder.durationMs = durationMs;
        builder.onChanged();
        String routeName = this.routeName;
        builder.routeName = routeName != null ? routeName : "";
        builder.onChanged();
        return Unit.INSTANCE;
    }
}
