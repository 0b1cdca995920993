/*
 * Records one hybrid bridge error event. The constructor captures bridge name, method, page name,
 * error code, message and a success flag. run() gets a tracker from TrackerBuilderFactory, names
 * the event hybrid_emit_bridge_error and lets BridgeErrorSetter fill the tracker's
 * HybridEmitBridgeError builder. It then builds the message, sets it on the tracker's Request2
 * header builder and flushes. The steps must keep that order, since the header only carries what
 * was set on it before flush.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.proto.Messages;

public final class HybridBridgeErrorEmitter implements Runnable {
    public final String bridgeName;
    public final String bridgeMethod;
    public final boolean success;
    public final String errorCode;
    public final String errorMessage;
    public final String pageName;

    /**
     * The argument order differs from the field order: success comes last, after pageName.
     */
    public HybridBridgeErrorEmitter(String bridgeName, String bridgeMethod, String errorCode, String errorMessage, String pageName, boolean success) {
        this.bridgeName = bridgeName;
        this.bridgeMethod = bridgeMethod;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.pageName = pageName;
    }

    @Override
    public final void run() {
        String bridgeName = this.bridgeName;
        String bridgeMethod = this.bridgeMethod;
        boolean success = this.success;
        String errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        String pageName = this.pageName;

        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "hybrid_emit_bridge_error";
        BridgeErrorSetter setter = new BridgeErrorSetter(bridgeName, bridgeMethod, errorCode, errorMessage, pageName, success);

        // Create the error builder on first use, then fill it
        if (tracker.bridgeErrorBuilder == null) {
            tracker.bridgeErrorBuilder = Messages.HybridEmitBridgeError.newBuilder();
        }
        setter.invoke(tracker.bridgeErrorBuilder);

        // Build the error message
        Messages.HybridEmitBridgeError partial = tracker.bridgeErrorBuilder.buildPartial();
        // Together with buildPartial this acts like build(): a message missing a required field
        // throws UninitializedMessageException, and nothing is attached or flushed.
        if (!partial.isInitialized()) {
            throw new UninitializedMessageException(partial);
        }

        // Attach to header and flush
        Messages.Request2.Builder header = tracker.headerBuilder;
        header.setHybridEmitBridgeError(partial);
        tracker.flush();
    }
}
