/*
 * Reports how long loading a font took when run. A TrackerBuilder named
 * "hybrid_rn_load_font_cost_time" has its LoadFontCostTime builder filled by UriErrorInfoBuilder
 * from duration, uri, the exception, family and source. The result is then set on the header and
 * flushed.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import android.net.Uri;

import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class FontLoadCostReporter implements Runnable {
    public final long duration;
    public final Uri uri;
    public final RuntimeException err;
    public final String source;
    public final String family;

    /**
     * Constructor order is duration, uri, err, family, source, and run passes them to
     * UriErrorInfoBuilder in the same order.
     */
    public FontLoadCostReporter(long duration, Uri uri, RuntimeException err, String family, String source) {
        this.uri = uri;
        this.family = family;
        this.err = err;
        this.source = source;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Uri uri = this.uri;
        String family = this.family;
        RuntimeException err = this.err;
        String source = this.source;
        long duration = this.duration;
        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "hybrid_rn_load_font_cost_time";
        UriErrorInfoBuilder fill = new UriErrorInfoBuilder(duration, uri, err, family, source);
        if (tracker.loadFontCostTimeBuilder == null) {
            tracker.loadFontCostTimeBuilder = Messages.LoadFontCostTime.newBuilder();
        }
        fill.invoke(tracker.loadFontCostTimeBuilder);
        Messages.LoadFontCostTime message = tracker.loadFontCostTimeBuilder.buildPartial();
        // An unset required field makes run throw UninitializedMessageException, which skips the
        // header assignment and flush.
        if (!message.isInitialized()) {
            throw new UninitializedMessageException(message);
        }
        Messages.Request2.Builder event = tracker.headerBuilder;
        event.setLoadFontCostTime(message);
        tracker.flush();
    }
}
