/*
 * A Runnable that sends one "infra_rn_error_report" event. Its eight constructor strings are
 * passed to an ErrorInfoBuilder, which fills a lazily created RnErrorReport builder on a fresh
 * TrackerBuilder. The partial message is checked for required fields, attached to the request
 * header and flushed.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class RnErrorReportTask implements Runnable {
    public final String bundleName;
    public final String pageName;
    public final String version;
    public final String containerId;
    public final String engineId;
    public final String errorMessage;
    public final String stackTrace;
    public final String sessionId;

    /**
     * All eight parameters are Strings, so their order is checked only by position, and that same
     * order is forwarded to ErrorInfoBuilder.
     */
    public RnErrorReportTask(String bundleName, String pageName, String version, String containerId, String engineId, String errorMessage, String stackTrace, String sessionId) {
        this.bundleName = bundleName;
        this.pageName = pageName;
        this.version = version;
        this.containerId = containerId;
        this.engineId = engineId;
        this.errorMessage = errorMessage;
        this.stackTrace = stackTrace;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        String bundle = this.bundleName;
        String page = this.pageName;
        String version = this.version;
        String container = this.containerId;
        String engine = this.engineId;
        String errorMessage = this.errorMessage;
        String stackTrace = this.stackTrace;
        String session = this.sessionId;
        TrackerBuilder b = TrackerBuilderFactory.create();
        b.name = "infra_rn_error_report";
        ErrorInfoBuilder errorInfo = new ErrorInfoBuilder(bundle, page, version, container, engine, errorMessage, stackTrace, session);
        // Creating the builder here ensures ErrorInfoBuilder always receives a non-null builder to
        // fill.
        if (b.rnErrorReportBuilder == null) {
            b.rnErrorReportBuilder = Messages.RnErrorReport.newBuilder();
        }
        errorInfo.invoke(b.rnErrorReportBuilder);
        // buildPartial skips validation; the check below throws UninitializedMessageException, so
        // a report missing required fields is never attached or flushed.
        Messages.RnErrorReport report = b.rnErrorReportBuilder.buildPartial();
        if (!report.isInitialized()) {
            throw new UninitializedMessageException(report);
        }
        Messages.Request2.Builder event = b.headerBuilder;
        event.setRnErrorReport(report);
        b.flush();
    }
}
