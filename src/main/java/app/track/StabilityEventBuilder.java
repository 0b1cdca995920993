/*
 * Fills a ResourceStability builder with the fixed event id 1003 and sample rate 1.0. It then
 * writes the page name, version, bundle name, stage, duration and route captured at construction.
 * ResourceStabilityTask invokes it once on the tracker's builder before building the message. Each
 * null string is written as "" because protobuf setters reject null, while the duration is copied
 * unchanged.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StabilityEventBuilder extends Lambda implements Function1 {
    public final String pageName;
    public final String rnVersion;
    public final String rnName;
    public final String stageName;
    public final long durationMs;
    public final String routeName;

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
        builder.setEventId(1003);
        builder.setSampleRate(1.0f);
        String pageName = this.pageName;
        if (pageName == null) {
            pageName = "";
        }
        builder.setPageName(pageName);
        String rnVersion = this.rnVersion;
        if (rnVersion == null) {
            rnVersion = "";
        }
        builder.setRnVersion(rnVersion);
        String rnName = this.rnName;
        if (rnName == null) {
            rnName = "";
        }
        builder.setRnName(rnName);
        String stageName = this.stageName;
        if (stageName == null) {
            stageName = "";
        }
        builder.setStageName(stageName);
        long durationMs = this.durationMs;
        builder.setDurationMs(durationMs);
        String routeName = this.routeName;
        builder.setRouteName(routeName != null ? routeName : "");
        return Unit.INSTANCE;
    }
}
