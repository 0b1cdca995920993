/*
 * Reports one bundle event to the tracker when run. A fresh TrackerBuilder is named
 * "hybrid_rn_bundle_event", TrackEventInitializer fills its BundleEvent builder from the five
 * captured values, and the built message is attached to the header builder before flush. Missing
 * required fields abort the run with an exception before anything is attached.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class BundleEventReporter implements Runnable {
    public final String version;
    public final boolean success;
    public final String name;
    public final String cause;
    public final long duration;

    public BundleEventReporter(String version, String name, long duration, boolean success, String cause) {
        this.version = version;
        this.name = name;
        this.success = success;
        this.cause = cause;
        this.duration = duration;
    }

    @Override
    public final void run() {
        String version = this.version;
        String name = this.name;
        boolean success = this.success;
        String cause = this.cause;
        long duration = this.duration;
        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "hybrid_rn_bundle_event";
        TrackEventInitializer fill = new TrackEventInitializer(version, name, duration, success, cause);
        // The builder is created here only if the factory left it null, so fields already set on a
        // supplied builder are kept and added to.
        if (tracker.bundleEventBuilder == null) {
            tracker.bundleEventBuilder = Messages.BundleEvent.newBuilder();
        }
        fill.invoke(tracker.bundleEventBuilder);
        // buildPartial followed by the isInitialized check matches what protobuf's build() does,
        // throwing UninitializedMessageException when a required field is unset.
        Messages.BundleEvent message = tracker.bundleEventBuilder.buildPartial();
        if (!message.isInitialized()) {
            throw new UninitializedMessageException(message);
        }
        Messages.Request2.Builder event = tracker.headerBuilder;
        event.setBundleEvent(message);
        tracker.flush();
    }
}
