/*
 * Records one hybrid bridge usage event with duration, page name, bridge name and method, and
 * success and cache flags. run() gets a tracker from TrackerBuilderFactory, names the event
 * hybrid_emit_bridge_usage and lets BridgeUsageSetter fill the tracker's HybridEmitBridgeUsage
 * builder. It then builds the message, places it on the Request2 header builder and flushes.
 * Setting the header must come before flush, so the flushed header holds this event's payload.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.proto.Messages;

public final class HybridBridgeUsageEmitter implements Runnable {
    public final String pageName;
    public final boolean success;
    public final String bridgeName;
    public final String bridgeMethod;
    public final boolean fromCache;
    public final long durationMillis;

    /**
     * durationMillis comes first and the two flags come last, success before fromCache, unlike the
     * field order.
     */
    public HybridBridgeUsageEmitter(long durationMillis, String pageName, String bridgeName, String bridgeMethod, boolean success, boolean fromCache) {
        this.pageName = pageName;
        this.success = success;
        this.bridgeName = bridgeName;
        this.bridgeMethod = bridgeMethod;
        this.fromCache = fromCache;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        String pageName = this.pageName;
        boolean success = this.success;
        String bridgeName = this.bridgeName;
        String bridgeMethod = this.bridgeMethod;
        boolean fromCache = this.fromCache;
        long durationMillis = this.durationMillis;

        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "hybrid_emit_bridge_usage";
        BridgeUsageSetter setter = new BridgeUsageSetter(durationMillis, pageName, bridgeName, bridgeMethod, success, fromCache);

        // Create the usage builder on first use, then fill it
        if (tracker.emitBridgeUsageBuilder == null) {
            tracker.emitBridgeUsageBuilder = Messages.HybridEmitBridgeUsage.newBuilder();
        }
        setter.invoke(tracker.emitBridgeUsageBuilder);

        // Build the usage message
        Messages.HybridEmitBridgeUsage partial = tracker.emitBridgeUsageBuilder.buildPartial();
        // buildPartial plus this check matches build(): a usage message missing a required field
        // throws UninitializedMessageException before the header is touched.
        if (!partial.isInitialized()) {
            throw new UninitializedMessageException(partial);
        }

        // Attach to header and flush
        Messages.Request2.Builder header = tracker.headerBuilder;
        header.setHybridEmitBridgeUsage(partial);
        tracker.flush();
    }
}
