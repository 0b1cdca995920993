/*
 * Mutable record of one React Native page load: resource counts, timing points, route and URL,
 * flags, ids and a HybridPageEndTracker created for each instance. The constructor gives every
 * field it sets a value of 0, false or the empty string. Fields declared final keep that value for
 * the life of the object, because nothing can reassign them. LcpReporter serializes a whole
 * instance with Gson for its failure report.
 */
package app.quavaren;

import com.lorvodex.rn.tracker.HybridPageEndTracker;

public final class LcpData {
    /**
     * Created with each LcpData instance, before the constructor body runs.
     */
    public HybridPageEndTracker pageEndTracker = new HybridPageEndTracker();
    public Long imageCount;
    public Long scriptCount;
    public Long styleCount;
    public Long fontCount;
    public Long resourceCount;
    /**
     * Final and set to 0 in the constructor, so it always reads 0; the same holds for cacheMode,
     * appVersion, jsParseTime, deviceLevel, accessType, isReload, jsExecTime, domainLookupTime,
     * fetchTime, connectTime, requestTime and pageTag.
     */
    public final Integer osType;
    public Integer networkType;
    public Integer pageType;
    public final Integer cacheMode;
    public Long loadStartTime;
    public Long loadEndTime;
    public Long domReadyTime;
    public Long lcpTime;
    // first meaningful paint time
    public Long pageLoadTime;
    public String rawUrl;
    public String route;
    public Long lcpDuration;
    public Long fmpDuration;
    public Integer elementCount;
    public Boolean fromCache;
    /**
     * Starts false; nothing in this class sets it.
     */
    public Boolean reported;
    public String errorMessage;
    public Long navTime;
    public Long firstPaintTime;
    public Long firstScreenTime;
    public Long renderTime;
    public Long visualTime;
    public String sessionId;
    public final String appVersion;
    public final Long jsParseTime;
    public final Integer deviceLevel;
    public final Integer accessType;
    public final Boolean isReload;
    public final Long jsExecTime;
    public final Long domainLookupTime;
    public final Long fetchTime;
    public final Long connectTime;
    public final Long requestTime;
    public Long recreateCount;
    public final String pageTag;

    // The RN page's first-screen values that ReactFirstScreenMonitor reports and no stage tracker
    // holds (its stage times and engine state are app.track.ReactApmTrack's); null until set: the
    // report sends 0, false or "" for them.
    public Long openTime;
    public Integer preloadState;
    public Integer preloadType;
    public Integer bundleType;
    public Long runApplicationStartTime;
    public Long runApplicationEndTime;
    public Long renderStartTime;
    public Long pageEndTime;
    public Integer engineType;
    public Boolean isPreloaded;
    public Boolean isWarmStart;
    public String extraInfo;
    public String downgradeReason;

    public LcpData() {
        // One boxed zero is shared by all the Long fields; Long values are immutable, so
        // reassigning one field leaves the others at zero.
        Long zero = 0L;
        this.imageCount = zero;
        this.scriptCount = zero;
        this.styleCount = zero;
        this.fontCount = zero;
        this.resourceCount = zero;
        // osType is assigned first because the following lines copy its 0 into networkType,
        // pageType and cacheMode.
        this.osType = 0;
        this.networkType = this.osType;
        this.pageType = this.osType;
        this.cacheMode = this.osType;
        this.loadStartTime = zero;
        this.loadEndTime = zero;
        this.domReadyTime = zero;
        this.lcpTime = zero;
        this.pageLoadTime = zero;
        this.rawUrl = "";
        this.route = "";
        this.lcpDuration = zero;
        this.fmpDuration = zero;
        this.elementCount = this.cacheMode;
        Boolean no = Boolean.FALSE;
        this.fromCache = no;
        this.reported = no;
        this.errorMessage = "";
        this.navTime = zero;
        this.firstPaintTime = zero;
        this.firstScreenTime = zero;
        this.renderTime = zero;
        this.visualTime = zero;
        this.sessionId = "";
        this.appVersion = "";
        this.jsParseTime = zero;
        this.deviceLevel = this.cacheMode;
        this.accessType = this.deviceLevel;
        this.isReload = no;
        this.jsExecTime = this.jsParseTime;
        this.domainLookupTime = this.jsExecTime;
        this.fetchTime = this.domainLookupTime;
        this.connectTime = this.fetchTime;
        this.requestTime = this.connectTime;
        // recreateCount is not final, so it can change later; until then it reads 0, which
        // LcpReporter.reportFailure sends as the string "0".
        this.recreateCount = this.requestTime;
        this.pageTag = "";
    }
}
