package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a PageEvent builder with the RN page (its bundle type) and the event name that
 * RnTrackReporter.reportEvent sends as "hybrid_rn_page_event". A null string is sent as "".
 */
public final class PageEventFiller extends Lambda implements Function1 {
    public final String pageName;
    public final String event;

    public PageEventFiller(String pageName, String event) {
        super(1);
        this.pageName = pageName;
        this.event = event;
    }

    @Override
    public Object invoke(Object o) {
        Messages.PageEvent.Builder builder = (Messages.PageEvent.Builder) o;
        builder.setPageName(pageName != null ? pageName : "");
        builder.setEvent(event != null ? event : "");
        return Unit.INSTANCE;
    }
}
