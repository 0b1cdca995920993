/*
 * A Runnable that sends one "hybrid_rn_load_page_cost_time" event. It passes the bundle, page,
 * engine version and cost to a LoadInfoBuilder, which fills a lazily created LoadPageCostInfo
 * builder on a fresh TrackerBuilder. The message is then built, checked for required fields,
 * attached to the header and flushed.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class PageLoadCostTask implements Runnable {
    public final String bundleName;
    public final String pageName;
    public final String engineVersion;
    public final long costTime;

    public PageLoadCostTask(String bundleName, String pageName, String engineVersion, long costTime) {
        this.bundleName = bundleName;
        this.pageName = pageName;
        this.engineVersion = engineVersion;
        this.costTime = costTime;
    }

    @Override
    public final void run() {
        String bundle = bundleName;
        String page = pageName;
        String version = engineVersion;
        long cost = costTime;
        TrackerBuilder b = TrackerBuilderFactory.create();
        b.name = "hybrid_rn_load_page_cost_time";
        LoadInfoBuilder loadInfo = new LoadInfoBuilder(bundle, page, version, cost);
        if (b.loadPageCostBuilder == null) {
            b.loadPageCostBuilder = Messages.LoadPageCostInfo.newBuilder();
        }
        loadInfo.invoke(b.loadPageCostBuilder);
        // buildPartial does not validate, so the explicit isInitialized check throws
        // UninitializedMessageException before an incomplete message can be attached.
        Messages.LoadPageCostInfo loadPageCost = b.loadPageCostBuilder.buildPartial();
        if (!loadPageCost.isInitialized()) {
            throw new UninitializedMessageException(loadPageCost);
        }
        Messages.Request2.Builder event = b.headerBuilder;
        event.setLoadPageCost(loadPageCost);
        b.flush();
    }
}
