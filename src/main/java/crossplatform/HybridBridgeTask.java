/*
 * Builds and sends one tracker event for a bridge action, either a file-fetch record or a
 * bridge-usage record. Which one is fixed by the constructor used. Each run creates a tracker,
 * fills the message through a builder lambda, requires it to be initialized, attaches it to the
 * header and flushes.
 */
package crossplatform;

import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import webbridge.HybridUsageBuilder;
import xytrack.com.google.protobuf.UninitializedMessageException;

public final class HybridBridgeTask implements Runnable {
    /**
     * 0 selects hybrid_fetch_file and 1 selects hybrid_bridge_usage; no other value is ever set.
     */
    public final int mode;
    public final String source;
    public final String target;
    public final boolean flagA;
    public final boolean flagB;
    public final String extra;


    /**
     * Overload with parameters (String, String, boolean, boolean, String), giving mode 0;
     * DownloadBridge.startBridgeTask uses it.
     */
    public HybridBridgeTask(String file, String name, boolean isInternal, boolean exists, String extra) {
        this.mode = 0;
        this.source = file;
        this.target = name;
        this.flagA = isInternal;
        this.flagB = exists;
        this.extra = extra;
    }

    /**
     * The same fields in a different parameter order give mode 1. Swapping arguments selects the
     * other event.
     */
    public HybridBridgeTask(String file, boolean isInternal, String name, String extra, boolean exists) {
        this.mode = 1;
        this.source = file;
        this.flagA = isInternal;
        this.target = name;
        this.extra = extra;
        this.flagB = exists;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                TrackerBuilder tb = TrackerBuilderFactory.create();
                tb.name = "hybrid_fetch_file";
                HybridFetchBuilder fill = new HybridFetchBuilder(source, target, flagA, flagB, extra);
                // Creates the message builder only if the tracker has none yet.
                if (tb.fetchFileBuilder == null) {
                    tb.fetchFileBuilder = Messages.FetchMessage.newBuilder();
                }
                fill.invoke(tb.fetchFileBuilder);
                Messages.FetchMessage message = tb.fetchFileBuilder.buildPartial();
                // A message missing a required field throws out of run() and is never flushed.
                if (!message.isInitialized()) {
                    throw new UninitializedMessageException(message);
                }
                Messages.Request2.Builder event = tb.headerBuilder;
                event.setHybridFetchFile(message);
                tb.flush();
                return;
            }
            // Reached only by mode 1.
            default: {
                TrackerBuilder tb = TrackerBuilderFactory.create();
                tb.name = "hybrid_bridge_usage";
                HybridUsageBuilder fill = new HybridUsageBuilder(source, flagA, target, extra, flagB);
                if (tb.bridgeUsageBuilder == null) {
                    tb.bridgeUsageBuilder = Messages.BridgeUsageMessage.newBuilder();
                }
                fill.invoke(tb.bridgeUsageBuilder);
                Messages.BridgeUsageMessage usage = tb.bridgeUsageBuilder.buildPartial();
                if (!usage.isInitialized()) {
                    throw new UninitializedMessageException(usage);
                }
                Messages.Request2.Builder event = tb.headerBuilder;
                event.setHybridBridgeUsage(usage);
                tb.flush();
                return;
            }
        }
    }
}
