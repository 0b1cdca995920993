/*
 * Records one pre-response usage event carrying page name, route, bundle name, version, source,
 * error code and a success flag. run() names a tracker from TrackerBuilderFactory
 * pre_response_usage and has PreResponseUsageSetter fill its PreResponseUsage builder. It then
 * builds the message, places it on the Request2 header builder and calls flush last. The header
 * carries only what was set on it before that flush.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;
import app.proto.Messages;

public final class PreResponseUsageEmitter implements Runnable {
    public final boolean success;
    public final String pageName;
    public final String route;
    public final String bundleName;
    public final String version;
    public final String source;
    public final String errorCode;

    /**
     * success is taken last, after errorCode, though it is the first declared field.
     */
    public PreResponseUsageEmitter(String pageName, String route, String bundleName, String version, String source, String errorCode, boolean success) {
        this.success = success;
        this.pageName = pageName;
        this.route = route;
        this.bundleName = bundleName;
        this.version = version;
        this.source = source;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        String pageName = this.pageName;
        String route = this.route;
        String bundleName = this.bundleName;
        String version = this.version;
        String source = this.source;
        String errorCode = this.errorCode;

        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "pre_response_usage";
        PreResponseUsageSetter setter = new PreResponseUsageSetter(pageName, route, bundleName, version, source, errorCode, success);

        // Create the pre-response builder on first use, then fill it
        if (tracker.preResponseBuilder == null) {
            tracker.preResponseBuilder = Messages.PreResponseUsage.newBuilder();
        }
        setter.invoke(tracker.preResponseBuilder);

        // Build the pre-response message
        Messages.PreResponseUsage partial = tracker.preResponseBuilder.buildPartial();
        // This mirrors build(): if a required field was left unset, UninitializedMessageException
        // is thrown and no header field is set or flushed.
        if (!partial.isInitialized()) {
            throw new UninitializedMessageException(partial);
        }

        // Attach to header and flush
        Messages.Request2.Builder header = tracker.headerBuilder;
        header.setPreResponseUsage(partial);
        tracker.flush();
    }
}
