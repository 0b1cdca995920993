/*
 * Sends one font download failure when run. A new TrackerBuilder named
 * "hybrid_rn_font_download_error" gets its FontDownloadError builder filled by RnCrashInfoBuilder
 * from family, url, error code and message. The built message is then set on the header before
 * flush.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class FontDownloadErrorReporter implements Runnable {
    public final String errorCode;
    public final String errorMessage;
    public final String family;
    public final String url;

    public FontDownloadErrorReporter(String family, String url, String errorCode, String errorMessage) {
        this.family = family;
        this.url = url;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "hybrid_rn_font_download_error";
        RnCrashInfoBuilder fill = new RnCrashInfoBuilder(this.family, this.url, this.errorCode, this.errorMessage);
        // Created only if the factory supplied no builder, so any values already on one are kept.
        if (tracker.fontDownloadErrorBuilder == null) {
            tracker.fontDownloadErrorBuilder = Messages.FontDownloadError.newBuilder();
        }
        fill.invoke(tracker.fontDownloadErrorBuilder);
        Messages.FontDownloadError message = tracker.fontDownloadErrorBuilder.buildPartial();
        if (!message.isInitialized()) {
            // Thrown when a required field is still unset after filling; in that case nothing is
            // attached or flushed.
            throw new UninitializedMessageException(message);
        }
        Messages.Request2.Builder event = tracker.headerBuilder;
        event.setFontDownloadError(message);
        tracker.flush();
    }

}
