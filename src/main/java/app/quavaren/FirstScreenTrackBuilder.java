/*
 * Kotlin function object that copies 28 captured page-load values into a navigation timing
 * protobuf builder. FirstScreenTrackTask constructs it from its own fields in the same order and
 * calls invoke with the tracker's builder, which is filled in place; the return value is only
 * Unit. Each string, int, long and boolean field gets one setter call, and the event code and
 * sample ratio are written with fixed values on every call.
 */
package app.quavaren;

import kotlin.jvm.functions.Function1;
import app.proto.Messages;
import kotlin.jvm.internal.Lambda;
// Fills the navigation timing event; missing values are sent as 0, false or "".
public final class FirstScreenTrackBuilder extends Lambda implements Function1 {
    /**
     * All captured fields are nullable, public and final; the constructor assigns them once and
     * only invoke reads them.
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
     * Parameters are positional and many share a type, so swapping two Long or Integer arguments
     * at a call site still compiles and silently fills the wrong proto fields.
     */
    public FirstScreenTrackBuilder(String pageName, String pageUrl, String route, String sessionId, Integer deviceType, Integer osType, Integer networkType, Integer sdkVersion, Long navStartTime, Long fetchStartTime, Long domainLookupTime, Long connectTime, Long requestTime, Long responseTime, Long domLoadTime, Long domInteractiveTime, Long loadEventTime, Long firstPaintTime, Long firstContentfulPaintTime, Integer visibleElementCount, Long firstScreenTime, Long lcpTime, Long fmp, Integer pageElementCount, Long lcpDuration, Long fmpDuration, Boolean fromCache, String errorMessage) {
        // Arity 1 matches Function1: invoke takes exactly one argument.
        super(1);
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

    /**
     * The argument must be a NavigationTiming.Builder: another type fails the cast with
     * ClassCastException, and null passes the cast but fails with NullPointerException at the
     * first setter.
     */
    @Override
    public final Object invoke(Object value) {
        Messages.NavigationTiming.Builder builder = (Messages.NavigationTiming.Builder) value;
        // The event code is fixed; no captured value changes it.
        builder.setEventCode(1089);
        // A sample ratio of 1.0 is written on every call, whatever the captured values are.
        builder.setSampleRatio(1.0f);
        String pageName = this.$pageName;
        // Example: a null pageName is written as the empty string, and "home" is written
        // unchanged.
        builder.setPageName(pageName == null ? "" : pageName);
        String pageUrl = this.$pageUrl;
        builder.setPageUrl(pageUrl == null ? "" : pageUrl);
        String route = this.$route;
        builder.setRoute(route == null ? "" : route);
        String sessionId = this.$sessionId;
        builder.setSessionId(sessionId == null ? "" : sessionId);
        Integer deviceType = this.$deviceType;
        // Because of the unboxing to 0, the receiver cannot tell a missing device type from a real
        // value of 0; the same holds for every numeric and boolean field below.
        builder.setDeviceType(deviceType != null ? deviceType.intValue() : 0);
        Integer osType = this.$osType;
        builder.setOsType(osType != null ? osType.intValue() : 0);
        Integer networkType = this.$networkType;
        builder.setNetworkType(networkType != null ? networkType.intValue() : 0);
        Integer sdkVersion = this.$sdkVersion;
        builder.setSdkVersion(sdkVersion != null ? sdkVersion.intValue() : 0);
        Long navStartTime = this.$navStartTime;
        // Time values are copied as given; no unit conversion or offset from navStartTime is
        // applied.
        builder.setNavStartTime(navStartTime != null ? navStartTime.longValue() : 0L);
        Long fetchStartTime = this.$fetchStartTime;
        builder.setFetchStartTime(fetchStartTime != null ? fetchStartTime.longValue() : 0L);
        Long domainLookupTime = this.$domainLookupTime;
        builder.setDomainLookupTime(domainLookupTime != null ? domainLookupTime.longValue() : 0L);
        Long connectTime = this.$connectTime;
        builder.setConnectTime(connectTime != null ? connectTime.longValue() : 0L);
        Long requestTime = this.$requestTime;
        builder.setRequestTime(requestTime != null ? requestTime.longValue() : 0L);
        Long responseTime = this.$responseTime;
        builder.setResponseTime(responseTime != null ? responseTime.longValue() : 0L);
        Long domLoadTime = this.$domLoadTime;
        builder.setDomLoadTime(domLoadTime != null ? domLoadTime.longValue() : 0L);
        Long domInteractiveTime = this.$domInteractiveTime;
        builder.setDomInteractiveTime(domInteractiveTime != null ? domInteractiveTime.longValue() : 0L);
        Long loadEventTime = this.$loadEventTime;
        builder.setLoadEventTime(loadEventTime != null ? loadEventTime.longValue() : 0L);
        Long firstPaintTime = this.$firstPaintTime;
        builder.setFirstPaintTime(firstPaintTime != null ? firstPaintTime.longValue() : 0L);
        Long firstContentfulPaintTime = this.$firstContentfulPaintTime;
        builder.setFirstContentfulPaintTime(firstContentfulPaintTime != null ? firstContentfulPaintTime.longValue() : 0L);
        Integer visibleElementCount = this.$visibleElementCount;
        builder.setVisibleElementCount(visibleElementCount != null ? visibleElementCount.intValue() : 0);
        Long firstScreenTime = this.$firstScreenTime;
        builder.setFirstScreenTime(firstScreenTime != null ? firstScreenTime.longValue() : 0L);
        Long lcpTime = this.$lcpTime;
        // lcpTime and firstScreenTime are separate fields; neither is derived from the other here.
        builder.setLcpTime(lcpTime != null ? lcpTime.longValue() : 0L);
        Long fmp = this.$fmp;
        // The fmp value goes to the field set by setFmpTime; this is the one place where the
        // captured name and the setter name differ.
        builder.setFmpTime(fmp != null ? fmp.longValue() : 0L);
        Integer pageElementCount = this.$pageElementCount;
        builder.setPageElementCount(pageElementCount != null ? pageElementCount.intValue() : 0);
        Long lcpDuration = this.$lcpDuration;
        builder.setLcpDuration(lcpDuration != null ? lcpDuration.longValue() : 0L);
        Long fmpDuration = this.$fmpDuration;
        // fmpDuration arrives already computed; this class does no subtraction of its own, unlike
        // the dialog tasks.
        builder.setFmpDuration(fmpDuration != null ? fmpDuration.longValue() : 0L);
        Boolean fromCache = this.$fromCache;
        builder.setFromCache(fromCache != null ? fromCache.booleanValue() : false);
        String errorMessage = this.$errorMessage;
        // The error message is set last, but order does not matter to the built message, since
        // each setter writes a distinct field.
        builder.setErrorMessage(errorMessage != null ? errorMessage : "");
        // Returns Unit because the work is done on the builder passed in.
        return kotlin.Unit.INSTANCE;
    }
}
