/*
 * A Runnable that sends one of two tracker events, chosen by actionType. A value of 0 sends
 * "hybrid_rn_page_not_found", filled by a ReactPageEventBuilder; any other value sends
 * "hybrid_rn_init_font_state", filled by a FontStateInfoBuilder. Each branch uses a fresh
 * TrackerBuilder, creates its message builder if absent, then fills, validates, attaches it to the
 * header and flushes.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class RnEventDispatchTask implements Runnable {
    public final int actionType;
    public final String bundleName;
    public final String pageName;
    public final boolean isCold;
    public final String sessionId;

    /**
     * Parameter order differs from field order: actionType and isCold come last here.
     */
    public RnEventDispatchTask(String bundleName, String pageName, String sessionId, int actionType, boolean isCold) {
        this.actionType = actionType;
        this.bundleName = bundleName;
        this.pageName = pageName;
        this.isCold = isCold;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        int type = this.actionType;
        boolean cold = this.isCold;
        String session = this.sessionId;
        String page = this.pageName;
        String bundle = this.bundleName;
        // For example, actionType 1 or -5 both take the default branch and produce the font-state
        // event.
        switch (type) {
            case 0: {
                TrackerBuilder b = TrackerBuilderFactory.create();
                b.name = "hybrid_rn_page_not_found";
                ReactPageEventBuilder pageEvent = new ReactPageEventBuilder(bundle, page, session, cold);
                if (b.pageNotFoundBuilder == null) {
                    b.pageNotFoundBuilder = Messages.PageNotFoundInfo.newBuilder();
                }
                pageEvent.invoke(b.pageNotFoundBuilder);
                // buildPartial does not check required fields, so isInitialized is tested here,
                // and a failure throws before the header is touched.
                Messages.PageNotFoundInfo pageNotFound = b.pageNotFoundBuilder.buildPartial();
                if (!pageNotFound.isInitialized()) {
                    throw new UninitializedMessageException(pageNotFound);
                }
                // This branch sets only the page-not-found field on the header; the other branch
                // sets only the font-state field.
                Messages.Request2.Builder event = b.headerBuilder;
                event.setPageNotFound(pageNotFound);
                b.flush();
                return;
            }
            default: {
                TrackerBuilder b2 = TrackerBuilderFactory.create();
                b2.name = "hybrid_rn_init_font_state";
                FontStateInfoBuilder fontEvent = new FontStateInfoBuilder(bundle, page, session, cold);
                if (b2.fontStateBuilder == null) {
                    b2.fontStateBuilder = Messages.FontStateInfo.newBuilder();
                }
                fontEvent.invoke(b2.fontStateBuilder);
                Messages.FontStateInfo fontState = b2.fontStateBuilder.buildPartial();
                if (!fontState.isInitialized()) {
                    throw new UninitializedMessageException(fontState);
                }
                Messages.Request2.Builder event = b2.headerBuilder;
                event.setFontState(fontState);
                b2.flush();
                return;
            }
        }
    }
}
