/*
 * Sends one "infra_rn_resource_stability" tracking event when run;
 * DeepLinkState.DeepLinkParser.trackStage creates these tasks. The stored duration, names,
 * version, route and stage are passed to StabilityEventBuilder, which fills the tracker's
 * ResourceStability builder. The result is checked for required fields, attached to the request
 * header and flushed.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class ResourceStabilityTask implements Runnable {
    public final String rnName;
    public final String rnVersion;
    public final String pageName;
    public final String routeName;
    public final long durationMs;
    public final String stageName;

    public ResourceStabilityTask(long durationMs, String rnName, String rnVersion, String pageName,
            String routeName, String stageName) {
        this.rnName = rnName;
        this.rnVersion = rnVersion;
        this.pageName = pageName;
        this.routeName = routeName;
        this.durationMs = durationMs;
        this.stageName = stageName;
    }

    @Override
    public final void run() {
        String rnName = this.rnName;
        String rnVersion = this.rnVersion;
        String pageName = this.pageName;
        String routeName = this.routeName;
        long durationMs = this.durationMs;
        String stageName = this.stageName;
        TrackerBuilder build = TrackerBuilderFactory.create();
        build.name = "infra_rn_resource_stability";
        StabilityEventBuilder eventBuilderAction = new StabilityEventBuilder(durationMs, rnName, rnVersion, pageName,
                routeName, stageName);
        // Created only when the tracker builder has none yet.
        if (build.resourceStabilityBuilder == null) {
            build.resourceStabilityBuilder = Messages.ResourceStability.newBuilder();
        }
        eventBuilderAction.invoke(build.resourceStabilityBuilder);
        // buildPartial plus isInitialized throws UninitializedMessageException rather than sending
        // an event that lacks required fields.
        Messages.ResourceStability stability = build.resourceStabilityBuilder.buildPartial();
        if (!stability.isInitialized()) {
            throw new UninitializedMessageException(stability);
        }
        Messages.Request2.Builder eventBuilder = build.headerBuilder;
        eventBuilder.setResourceStability(stability);
        build.flush();
    }
}
