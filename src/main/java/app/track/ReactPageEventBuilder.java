/*
 * Fills a PageNotFoundInfo builder with the fixed event id 129 and sample rate 1.0. It also writes
 * the page name, React Native version, route and cold-start flag captured at construction.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReactPageEventBuilder extends Lambda implements Function1 {
    public final String pageName;
    public final String rnVersion;
    public final String route;
    public final boolean isCold;

    public ReactPageEventBuilder(String pageName, String rnVersion, String route, boolean isCold) {
        super(1);
        this.pageName = pageName;
        this.rnVersion = rnVersion;
        this.route = route;
        this.isCold = isCold;
    }

    @Override
    public final Object invoke(Object obj) {
        Messages.PageNotFoundInfo.Builder builder = (Messages.PageNotFoundInfo.Builder) obj;
        builder.setEventId(129);
        builder.setSampleRate(1.0f);
        String pageName = this.pageName;
        // Null strings are sent as "" because protobuf setters reject null. The cold flag is sent
        // as 1 or 0.
        builder.setPageName(pageName != null ? pageName : "");
        String rnVersion = this.rnVersion;
        builder.setRnVersion(rnVersion != null ? rnVersion : "");
        builder.setIsCold(isCold ? 1 : 0);
        String route = this.route;
        builder.setRoute(route != null ? route : "");
        return Unit.INSTANCE;
    }
}
