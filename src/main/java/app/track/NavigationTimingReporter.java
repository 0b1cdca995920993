/*
 * Reports one navigation timing record when run. It captures page identity (pageName, url,
 * referrer, source), state flags and a series of timestamps. It then builds a TrackerBuilder named
 * "rn_navigation_timing", lets ApmEventInitializer fill its RnNaviChainEvent builder from all 21
 * values, sets the result on the header and flushes. A missing required field throws before
 * anything is attached.
 */
package app.track;

import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class NavigationTimingReporter implements Runnable {
    /**
     * Timing, state and code fields are boxed Integer or Long, so a caller may pass null for a
     * value it lacks; what null becomes in the event is decided by ApmEventInitializer.
     */
    public final Long frameEndTime;
    public final Long containerViewTime;
    public final Long frameStartTime;
    public final String source;
    public final String url;
    public final Integer statusCode;
    public final Long engineState;
    public final Long containerCreateTime;
    public final Integer endTime;
    public final Long engineHitStartTime;
    public final Long engineHitEndTime;
    public final Long businessEndTime;
    public final Integer cacheHit;
    public final Long httpEndTime;
    public final Integer startTime;
    public final Long routerStartTime;
    public final String referrer;
    public final String pageName;
    public final Long viewState;
    public final Integer loadState;
    public final Long httpStartTime;

    /**
     * Every parameter is positional and many share a type, so swapping two Long timestamps still
     * compiles. run forwards them in this same order.
     */
    public NavigationTimingReporter(String pageName, String url, String referrer, String source, Integer startTime, Integer endTime, Integer cacheHit, Integer loadState, Long viewState, Long engineState, Long routerStartTime, Long containerCreateTime, Long containerViewTime, Long engineHitStartTime, Long engineHitEndTime, Long frameStartTime, Long frameEndTime, Long httpStartTime, Long httpEndTime, Integer statusCode, Long businessEndTime) {
        this.pageName = pageName;
        this.url = url;
        this.referrer = referrer;
        this.source = source;
        // startTime and endTime are Integer while the other times are Long, so values above
        // Integer.MAX_VALUE cannot be held in these two.
        this.startTime = startTime;
        this.endTime = endTime;
        this.cacheHit = cacheHit;
        this.loadState = loadState;
        this.viewState = viewState;
        this.engineState = engineState;
        this.routerStartTime = routerStartTime;
        this.containerCreateTime = containerCreateTime;
        this.containerViewTime = containerViewTime;
        this.engineHitStartTime = engineHitStartTime;
        this.engineHitEndTime = engineHitEndTime;
        this.frameStartTime = frameStartTime;
        this.frameEndTime = frameEndTime;
        this.httpStartTime = httpStartTime;
        this.httpEndTime = httpEndTime;
        this.statusCode = statusCode;
        this.businessEndTime = businessEndTime;
    }

    @Override
    public final void run() {
        // Fields are copied to locals and handed to ApmEventInitializer in constructor order.
        String pageName = this.pageName;
        String url = this.url;
        String referrer = this.referrer;
        String source = this.source;
        Integer startTime = this.startTime;
        Integer endTime = this.endTime;
        Integer cacheHit = this.cacheHit;
        Integer loadState = this.loadState;
        Long viewState = this.viewState;
        Long engineState = this.engineState;
        Long routerStartTime = this.routerStartTime;
        Long containerCreateTime = this.containerCreateTime;
        Long containerViewTime = this.containerViewTime;
        Long engineHitStartTime = this.engineHitStartTime;
        Long engineHitEndTime = this.engineHitEndTime;
        Long frameStartTime = this.frameStartTime;
        Long frameEndTime = this.frameEndTime;
        Long httpStartTime = this.httpStartTime;
        Long httpEndTime = this.httpEndTime;
        Integer statusCode = this.statusCode;
        Long businessEndTime = this.businessEndTime;
        TrackerBuilder tracker = TrackerBuilderFactory.create();
        tracker.name = "rn_navigation_timing";
        ApmEventInitializer fill = new ApmEventInitializer(pageName, url, referrer, source, startTime, endTime, cacheHit, loadState, viewState, engineState, routerStartTime, containerCreateTime, containerViewTime, engineHitStartTime, engineHitEndTime, frameStartTime, frameEndTime, httpStartTime, httpEndTime, statusCode, businessEndTime);
        // Created only when the factory left the builder null.
        if (tracker.rnNaviChainBuilder == null) {
            tracker.rnNaviChainBuilder = Messages.RnNaviChainEvent.newBuilder();
        }
        fill.invoke(tracker.rnNaviChainBuilder);
        // buildPartial plus isInitialized reproduces build(): any required field the initializer
        // left unset raises UninitializedMessageException here.
        Messages.RnNaviChainEvent message = tracker.rnNaviChainBuilder.buildPartial();
        if (!message.isInitialized()) {
            throw new UninitializedMessageException(message);
        }
        Messages.Request2.Builder event = tracker.headerBuilder;
        event.setRnNaviChain(message);
        // Flushed only after the event is set on the header builder.
        tracker.flush();
    }
}
