package app.track;

import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import trackmodel.TrackerModel;
import xytrack.com.google.protobuf.AbstractMessageLite;

/**
 * A snapshot of one bridge call, sent as a hybrid_emit_bridge_usage event when run. All inputs are
 * final, so the task can be queued and run later.
 */
public final class HybridBridgeUsageEmitter implements Runnable {
    public final String pageName;
    public final boolean success;
    public final String bridgeName;
    public final String bridgeMethod;
    public final boolean fromCache;
    public final long durationMillis;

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
        // The setter takes the captured values in this order: duration, page, bridge name, method,
        // success, cache.
        AnimationEndListener setter = new AnimationEndListener(durationMillis, pageName, bridgeName, bridgeMethod, success, fromCache);

        // Create the usage builder on first use, then fill it
        if (tracker.bridgeUsageBuilder == null) {
            tracker.bridgeUsageBuilder = TrackerModel.HybridEmitBridgeUsage.DEFAULT_INSTANCE.toBuilder();
        }
        setter.invoke(tracker.bridgeUsageBuilder);

        // Build the usage message
        TrackerModel.HybridEmitBridgeUsage partial = tracker.bridgeUsageBuilder.buildPartial();
        // buildPartial skips the required-field check, so the check is done here and throws the
        // same exception build() would.
        if (!partial.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }

        // Attach to header and flush
        TrackerModel.TrackerEvent.Builder header = tracker.headerBuilder;
        // The message must be attached to the header before flush, or the event goes out without
        // it.
        header.hybridEmitBridgeUsage = partial;
        header.onChanged();
        tracker.flush();
    }
}
