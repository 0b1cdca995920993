/*
 * Reports a resource's load time when run. A TrackerBuilder named "hybrid_rn_resource_cost_time"
 * gets its ResourceCostTime builder filled by HybridResourceCost from name, version and duration,
 * and the message is then set on the header and flushed.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class HybridResourceCostReporter implements Runnable {
    public final String name;
    public final String version;
    public final long duration;

    public HybridResourceCostReporter(String name, String version, long duration) {
        this.name = name;
        this.version = version;
        this.duration = duration;
    }

    @Override
    public final void run() {
        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "hybrid_rn_resource_cost_time";

        String version = this.version;
        long duration = this.duration;
        String name = this.name;
        HybridResourceCost fill = new HybridResourceCost(name, version, duration);
        // Created only when the factory supplied none, so an existing builder keeps its values.
        if (tracker.resourceCostTimeBuilder == null) {
            tracker.resourceCostTimeBuilder = Messages.ResourceCostTime.newBuilder();
        }
        fill.invoke(tracker.resourceCostTimeBuilder);
        Messages.ResourceCostTime message = tracker.resourceCostTimeBuilder.buildPartial();
        if (!message.isInitialized()) {
            throw new UninitializedMessageException(message);
        }
        // The header carries the event, and flush runs only after this assignment.
        Messages.Request2.Builder event = tracker.headerBuilder;
        event.setResourceCostTime(message);
        tracker.flush();
    }
}
