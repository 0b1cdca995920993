/*
 * Runnable that sends one navigation timing event. It holds the same 28 nullable page-load values
 * as FirstScreenTrackBuilder. run() obtains a tracker builder, names the event, lets
 * FirstScreenTrackBuilder fill the navigation timing message, checks that message, attaches it to
 * the request header and flushes. The values are captured at construction, so the event reflects
 * them as they were when the task was created, not when it runs.
 */
package app.quavaren;

import app.log.AppLogger;
import xytrack.com.google.protobuf.UninitializedMessageException;
import app.proto.Messages;
import app.tracker.TrackerBuilder;
import app.tracker.TrackerBuilderFactory;

public final class FirstScreenTrackTask implements Runnable {
    /**
     * Each captured field is passed unchanged to FirstScreenTrackBuilder in declaration order.
     */
    public final String $pageName;

    public final String $pageUrl;

    public final String $route;

    public final String $sessionId;

    public final Integer $deviceType;

    public final Integer $osType;

    public final Integer $networkType;

    public final Integer $sdkVersion;

    public final Long $navStartTime;

    public final Long $fetchStartTime;

    public final Long $domainLookupTime;

    public final Long $connectTime;

    public final Long $requestTime;

    public final Long $responseTime;

    public final Long $domLoadTime;

    public final Long $domInteractiveTime;

    public final Long $loadEventTime;

    public final Long $firstPaintTime;

    public final Long $firstContentfulPaintTime;

    public final Integer $visibleElementCount;

    public final Long $firstScreenTime;

    public final Long $lcpTime;

    public final Long $fmp;

    public final Integer $pageElementCount;

    public final Long $lcpDuration;

    public final Long $fmpDuration;

    public final Boolean $fromCache;

    public final String $errorMessage;

    /**
     * Stores its 28 arguments without checks; any of them may be null.
     */
    public FirstScreenTrackTask(String pageName, String pageUrl, String route, String sessionId, Integer deviceType, Integer osType, Integer networkType, Integer sdkVersion, Long navStartTime, Long fetchStartTime, Long domainLookupTime, Long connectTime, Long requestTime, Long responseTime, Long domLoadTime, Long domInteractiveTime, Long loadEventTime, Long firstPaintTime, Long firstContentfulPaintTime, Integer visibleElementCount, Long firstScreenTime, Long lcpTime, Long fmp, Integer pageElementCount, Long lcpDuration, Long fmpDuration, Boolean fromCache, String errorMessage) {
        super();
        this.$pageName = pageName;
        this.$pageUrl = pageUrl;
        this.$route = route;
        this.$sessionId = sessionId;
        this.$deviceType = deviceType;
        this.$osType = osType;
        this.$networkType = networkType;
        this.$sdkVersion = sdkVersion;
        this.$navStartTime = navStartTime;
        this.$fetchStartTime = fetchStartTime;
        this.$domainLookupTime = domainLookupTime;
        this.$connectTime = connectTime;
        this.$requestTime = requestTime;
        this.$responseTime = responseTime;
        this.$domLoadTime = domLoadTime;
        this.$domInteractiveTime = domInteractiveTime;
        this.$loadEventTime = loadEventTime;
        this.$firstPaintTime = firstPaintTime;
        this.$firstContentfulPaintTime = firstContentfulPaintTime;
        this.$visibleElementCount = visibleElementCount;
        this.$firstScreenTime = firstScreenTime;
        this.$lcpTime = lcpTime;
        this.$fmp = fmp;
        this.$pageElementCount = pageElementCount;
        this.$lcpDuration = lcpDuration;
        this.$fmpDuration = fmpDuration;
        this.$fromCache = fromCache;
        this.$errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        // The factory supplies the builder whose timing and header builders are used below.
        TrackerBuilder trackerBuilder = TrackerBuilderFactory.create();
        trackerBuilder.name = "sns_rn_navigation_timing_framework";
        FirstScreenTrackBuilder fill = new FirstScreenTrackBuilder(this.$pageName, this.$pageUrl, this.$route, this.$sessionId, this.$deviceType, this.$osType, this.$networkType, this.$sdkVersion, this.$navStartTime, this.$fetchStartTime, this.$domainLookupTime, this.$connectTime, this.$requestTime, this.$responseTime, this.$domLoadTime, this.$domInteractiveTime, this.$loadEventTime, this.$firstPaintTime, this.$firstContentfulPaintTime, this.$visibleElementCount, this.$firstScreenTime, this.$lcpTime, this.$fmp, this.$pageElementCount, this.$lcpDuration, this.$fmpDuration, this.$fromCache, this.$errorMessage);
        // Created here when absent, because invoke casts its argument and calls setters on it; a
        // null builder would fail there with NullPointerException.
        if (trackerBuilder.navigationTimingBuilder == null) {
            trackerBuilder.navigationTimingBuilder = Messages.NavigationTiming.newBuilder();
        }
        // Fills the builder in place; the Unit result is ignored.
        fill.invoke(trackerBuilder.navigationTimingBuilder);
        // buildPartial followed by the isInitialized check does what build does, and the
        // unfinished message is kept for the exception.
        Messages.NavigationTiming navigationTiming = trackerBuilder.navigationTimingBuilder.buildPartial();
        if (!navigationTiming.isInitialized()) {
            // This unchecked exception leaves run(), so the header is not set, nothing is flushed
            // and the debug line is not logged.
            throw new UninitializedMessageException(navigationTiming);
        }
        Messages.Request2.Builder headerBuilder = trackerBuilder.headerBuilder;
        // The timing message is attached to the request header before flush is called, so the
        // header already holds it at that point.
        headerBuilder.setNavigationTiming(navigationTiming);
        trackerBuilder.flush();
        // Logged only after the flush call returns; an exception from any step above skips it.
        AppLogger.debug("ReactFirstScreenTrack", "trackFirstScreenData");
    }
}
