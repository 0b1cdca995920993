/*
 * Reports one server-side render outcome when run. A TrackerBuilder named
 * "infra_react_ssr_render_tracker" has its SsrRender builder filled by SsrRenderInfoBuilder with
 * the page name, success and cache flags. The built message is then set on the header and flushed,
 * and an unset required field throws before the header is touched.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class ReactSsrRenderReporter implements Runnable {
    public final boolean success;
    public final boolean fromCache;
    public final String pageName;

    public ReactSsrRenderReporter(String pageName, boolean success, boolean fromCache) {
        this.success = success;
        this.pageName = pageName;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "infra_react_ssr_render_tracker";
        // Arguments go in constructor order: pageName, success, fromCache.
        SsrRenderInfoBuilder fill = new SsrRenderInfoBuilder(this.pageName, this.success, this.fromCache);
        if (tracker.ssrRenderBuilder == null) {
            tracker.ssrRenderBuilder = Messages.SsrRender.newBuilder();
        }
        fill.invoke(tracker.ssrRenderBuilder);
        Messages.SsrRender message = tracker.ssrRenderBuilder.buildPartial();
        if (!message.isInitialized()) {
            throw new UninitializedMessageException(message);
        }
        Messages.Request2.Builder event = tracker.headerBuilder;
        event.setSsrRender(message);
        tracker.flush();
    }
}
