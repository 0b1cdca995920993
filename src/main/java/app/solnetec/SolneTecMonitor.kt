/*
 * Watches one hybrid page for blank-screen results and reports them. updatePageInfo records the
 * page's deeplink, matched path and bundle type, schedules one or two delayed captures on the
 * WhitePageMonitor built in init, and logs a page view. detectSolneTec holds the first result in
 * checkData and, on the next call, reports it through trackSolneTec. trackSolneTec posts an event,
 * sends an APM measurement and can show a debug overlay. onPageDestroy reports any pending result,
 * stops the monitor thread and clears this page's entries from the shared error store, so it
 * should be the last call made.
 */
package app.solnetec

import android.graphics.Bitmap
import android.graphics.Rect
import bitmap.SolneTecResult
import config3.ConfigHolder
import app.log.AppLogger
import app.lookup.EventBus
import app.preload.PageSession
import app.preload.ReportSink
import app.proto.Messages
import app.dispatch.SwitchRunnable
import check.CheckConfig
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lorvodex.android.page.monitor.ScreenshotHost
import com.lorvodex.android.page.monitor.WhiteNodeCheckConfig
import com.lorvodex.android.page.monitor.WhitePageMonitor
import com.lorvodex.rn.tracker.FeApmTracker
import com.lorvodex.utils.core.DelayedTaskRunner
import com.lorvodex.xhsreactnative.hybrid.monitor.CheckData
import com.lorvodex.xhsreactnative.hybrid.monitor.HybridSolneTec
import errors.ErrorCollector
import errors.ErrorType
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import app.util.MatchPathUtil
import task.RegisterProcessorTask

class SolneTecMonitor(
    screenshotHostProvider: ScreenshotHost,
    @JvmField val subType: String
) {
        /**
         * Host whose capture context supplies the activity that trackSolneTec reads for session
         * data; it is nulled on destroy, after the final report.
         */
        @JvmField var pageProvider: ScreenshotHost? = null

        /**
         * Raw route; a null value becomes an empty string in every report and in the cache-key
         * derivation.
         */
        @JvmField var deeplink: String? = null
        private var bundleType: String? = null
    @JvmField var matchedPath: String? = null
    private var customMatchedPath: String? = null
    /**
     * Passed unchanged into every report as the SPA flag; it stays 0 unless a caller sets it.
     */
    @JvmField var spaFlag: Int = 0

    /**
     * Result held between the first detection and its report; null means nothing is pending, and
     * then trackSolneTec does nothing.
     */
    @JvmField var checkData: CheckData? = null

    @JvmField var whiteNodeMonitor: WhitePageMonitor? = null

    /**
     * The cacheKey of this collector keys this page's entries in the shared
     * ErrorCollector.ErrorStore maps, and those entries are removed on destroy.
     */
    @JvmField val errorMsgManager = ErrorCollector()

    init {
        this.pageProvider = screenshotHostProvider

        // The lazy wrapper is read at once, so the white-node config is produced during
        // construction rather than deferred.
        val tuple = lazy(WhiteNodeConfigProvider.INSTANCE)
        val config: WhiteNodeCheckConfig = tuple.value

        // The delegate holds this monitor, which gives the capture callbacks a path back into it.
        whiteNodeMonitor = WhitePageMonitor(
            SolneTecMonitorDelegate(this),
            config,
        )
    }

    /**
     * Later calls overwrite all three fields. matchedPath comes from the page path, not the
     * deeplink.
     */
    fun updatePageInfo(deeplink: String?, pagePath: String, bundleType: String?) {
        this.deeplink = deeplink
        this.bundleType = bundleType
        val currentDeeplink = deeplink ?: ""
        this.matchedPath = MatchPathUtil.toMatchPath(pagePath)
        // A deeplink containing ':' leaves the error cache key unchanged. A null deeplink becomes
        // "", which has no ':', so the key is set to the match path of "" or to "" if that is
        // null.
        if (!currentDeeplink.contains(":")) {
            errorMsgManager.cacheKey = MatchPathUtil.toMatchPath(currentDeeplink) ?: ""
        }
        // The fields are set first so that the delayed captures and the page-view log below see
        // this page's values.
        scheduleCapture()
        trackPageView()
    }

    /**
     * The pending result is reported before checkData and pageProvider are cleared, because
     * trackSolneTec reads both.
     */
    fun onPageDestroy() {
        AppLogger.debug(TAG, "$deeplink, onPageDestroy")

        // Report 1st
        trackSolneTec()

        // remove
        checkData = null
        pageProvider = null
        // Every pending callback is removed before the thread quits, so no scheduled capture runs
        // after the page is gone.
        whiteNodeMonitor?.let {
            it.thread.handler?.removeCallbacksAndMessages(null)
            it.thread.quitSafely()
        }

        // Both shared store maps are keyed by the cache key set in updatePageInfo, so only this
        // page's entries are dropped; the local lists are then emptied as well.
        ErrorCollector.ErrorStore.flags.remove(errorMsgManager.cacheKey)
        ErrorCollector.ErrorStore.errors.remove(errorMsgManager.cacheKey)
        errorMsgManager.errorTypes.clear()
        errorMsgManager.messages.clear()
    }

    /**
     * Reports the pending result without clearing it, so callers reset checkData themselves. It
     * returns at once when nothing is pending.
     */
    fun trackSolneTec() {
        val data = checkData ?: return

        EventBus.post(SwitchRunnable(7, this, data))

        // Null report, first-seen and last-seen times are sent as 0.
        val error: HybridSolneTec = HybridSolneTec(
            HYBRID_WHITE_SCREEN_CONTAINER_TYPE,
            subType,
            data.imageUrl,
            data.result.type,
            data.result.reportTime ?: 0L,
            data.result.ratio,
            spaFlag,
            data.result.firstSeenTime ?: 0L,
            data.result.lastSeenTime ?: 0L,
            data.extJson.toString(),
            data.monitorErrorMsgManager.errorNamesJson,
            data.monitorErrorMsgManager.messagesJson,
            data.result.checkCount,
            data.result.message
        )

        // The container type constant is "rn", so isRN is always true and the tracker name below
        // is always "rnT".
        val isRN = HYBRID_WHITE_SCREEN_CONTAINER_TYPE == "rn"
        // The page id is used only when the capture host's activity is a PageSession; otherwise
        // the artifact version is "".
        val pageSession = if (this.pageProvider?.captureContext?.activity is PageSession && isRN) {
            this.pageProvider?.captureContext?.activity as PageSession
        } else {
            null
        }
        // The session id comes from the params of a ReportSink activity. A missing entry or a
        // non-String value gives "".
        val rnSessionId = if (this.pageProvider?.captureContext?.activity is ReportSink) {
            val container = this.pageProvider?.captureContext?.activity as ReportSink
            container.params?.get("KEY_CONTAINER_INFO_SESSION_ID") as? String ?: ""
        } else {
            ""
        }

        // wapT, rnT
        val feApmTracker = FeApmTracker(error.measurementName)
        // Each context field gets "" where its source is null; then the measurement is attached
        // and the tracker reported.
        val commonFields = feApmTracker.commonFields
        commonFields.setContextArtifactName(bundleType ?: "")
        commonFields.setContextArtifactVersion(pageSession?.pageId ?: "")
        commonFields.setContextRoute(this.deeplink ?: "")
        commonFields.setContextMatchedPath(this.matchedPath ?: "")
        commonFields.setContextSdkSessionId(rnSessionId)
        commonFields.setContextNameTracker(if (isRN) "rnT" else "wapT")
        commonFields.setMeasurementData(error)
        FeApmTracker.report(feApmTracker)

        val containerType = HYBRID_WHITE_SCREEN_CONTAINER_TYPE
        val subType = subType
        val bundleType = bundleType
        val matchedPath = matchedPath
        val customMatchedPath = customMatchedPath
        val type = data.result?.type
        val ratio = data.result?.ratio
        val isSPA = spaFlag
        val captureDuration = data.result?.firstSeenTime
        val parseDuration = data.result?.lastSeenTime
        // The color is logged as unsigned hex, so -1 gives "ffffffff" and a null color gives "0".
        val color = Integer.toHexString(data.result?.color ?: 0)
        val errorNamesJson = data.monitorErrorMsgManager.errorNamesJson
        val messagesJson = data.monitorErrorMsgManager.messagesJson
        val imageUrl = data.imageUrl ?: ""
        // The flag is true when a url exists, so urlReport holds the url fragment only when there
        // is one.
        val isEmpty = imageUrl.isNotEmpty()
        val urlReport = if (isEmpty) "imageUrl = $imageUrl, " else ""
        val ext = data.extData
        val message = "containerType = $containerType, " +
                "subType = $subType, " +
                "bundleType = $bundleType, " +
                "matchedPath = $matchedPath, " +
                "customMatchedPath = $customMatchedPath, " +
                "type = $type, " +
                "ratio = $ratio, " +
                "isSpa = $isSPA, " +
                "captureDuration = $captureDuration, " +
                "parseDuration = $parseDuration, " +
                "color = $color, " +
                "errorType = $errorNamesJson, " +
                "content = $messagesJson, " +
                "$urlReport" +
                "ext = $ext"
        AppLogger.debug(TAG, "trackSolneTec, $message, deeplink = $deeplink")
        // Debug switch read from config. Any value other than Int 1, including a missing key,
        // skips the overlay.
        val integer = ConfigHolder.instance.getValue(
            "android_hybrid_white_screen_show_debug",
            SolneTecMonitor.IntegerTypeToken().type,
            0
        ) as? Int ?: 0
        if (integer == 1) {
            // One field per line: "type = 2, ratio = 0.9" becomes two lines.
            val textToShow = message.replace(", ", "\n")
            // Crops the stored capture to the checked rect, so the rect must lie within the
            // bitmap, or Bitmap.createBitmap throws.
            val bitmap = Bitmap.createBitmap(
                data.captureBitmap,
                data.rect.left,
                data.rect.top,
                data.rect.width(),
                data.rect.height()
            )
            DelayedTaskRunner.post(RegisterProcessorTask(7, bitmap, textToShow))
        }
    }

    /**
     * Reads the first delay (default 5000 ms) and the double-check interval in seconds (default
     * 10), then schedules a capture at each delay. With the defaults, 10 * 1000 = 10000 > 5000, so
     * captures run at 5000 and 10000 ms. An interval of 3 gives 3000, which is not later, so only
     * the 5000 ms capture is scheduled.
     */
    fun scheduleCapture() {
        val configCenter = ConfigHolder.instance
        val delayTimeRN: Long = configCenter.getValue(
            "andr_rn_white_detech_time",
            LongTypeToken().type,
            5000L
        )
        val solneTecDoubleCheckConfig: Map<String, Int> = configCenter.getValue(
            "all_white_screen_double_check_config",
            SolneTecMonitor.IntegerMapTypeToken().type,
            emptyMap()
        )
        val doubleCheckConfigInterval =
            solneTecDoubleCheckConfig["double_check_interval"] ?: 10
        val updatedDoubleCheckInterval = (doubleCheckConfigInterval * 1000).toLong()

        startCapture(delayTimeRN)

        if (updatedDoubleCheckInterval > delayTimeRN) {
            startCapture(updatedDoubleCheckInterval)
        }
    }

    /**
     * Any failure is logged and this capture is then not scheduled. That includes a config object
     * that lacks "uiThread" or "captureType", because get returns null for the missing key.
     */
    private fun startCapture(delay: Long) {
        try {
            val config = ConfigHolder.instance.getNonNullValueJustOnce(
                "android_white_screen_config",
                JsonObjectTypeToken().type,
                JsonObject().apply {
                    // Defaults used when no config is present: capture off the UI thread with
                    // capture type 2.
                    addProperty("uiThread", false)
                    addProperty("captureType", 2)
                }
            )

            val uiThread = config.get("uiThread").asBoolean
            val captureType = config.get("captureType").asInt

            AppLogger.debug(TAG, "uiThread = $uiThread, captureType = $captureType")

            val configCapture = CheckConfig(uiThread, captureType)
            // Nothing is scheduled if whiteNodeMonitor is null.
            whiteNodeMonitor?.schedule(delay, configCapture)
        } catch (exp: Exception) {
            AppLogger.error(TAG, "startCapture", exp)
        }
    }

    /**
     * Pairs two captures. The first call while nothing is pending stores the result and returns.
     * The next call reports the stored result, not the new one, and then clears it, so a later
     * call starts a new pair.
     */
    fun detectSolneTec(
        result: SolneTecResult,
        extJson: JSONObject?,
        url: String,
        errorMsgManager: ErrorCollector,
        extData: JSONObject?,
        captureBitmap: Bitmap,
        rect: Rect
    ) {
        val data = checkData

        if (data == null) {
            // 首次发现白屏
            checkData = CheckData(
                result,
                extJson,
                url,
                errorMsgManager,
                extData,
                captureBitmap,
                rect
            )

            AppLogger.debug(TAG, "detectSolneTec First, result: $result, deeplink = $deeplink")
            return
        }

        // If the stored result had type 1 or 2 and the newer one has neither, a PERFORMANCE_ERROR
        // entry goes into the stored result's collector before the report. For example, stored
        // type 2 followed by new type 0 adds it, while stored 2 followed by new 1 does not.
        val isNormalScreen = result.type != 2 && result.type != 1
        val hasErrorInScreen = data.result.type == 2 || data.result.type == 1
        if (hasErrorInScreen && isNormalScreen) {
            val errorName = ErrorType.PERFORMANCE_ERROR
            data.monitorErrorMsgManager.addMessage("", ErrorType.PERFORMANCE_ERROR)
            AppLogger.debug(
                TAG,
                "detectSolneTec Screen and Ensure is '${errorName.name}' Problem; result: ${data.result}, deeplink = $deeplink"
            )

        }

        // The report reads checkData, so it must run before the reset below.
        trackSolneTec()

        checkData = null
    }

    /**
     * Logs the current page fields as one page-view line; null fields print as "null".
     */
    fun trackPageView() {
        EventBus.post(androidx.activity.f(this, 26))
        val bundleType = bundleType
        val pageName = matchedPath
        val deeplink = deeplink
        val spa = spaFlag
        val containerType = HYBRID_WHITE_SCREEN_CONTAINER_TYPE
        val subType = subType
        val message = buildString {
            append("trackPV, ")
            append("containerType = $containerType, ")
            append("subType = $subType, ")
            append("bundleType = $bundleType, ")
            append("matchedPath = $pageName, ")
            append("deeplink = $deeplink, ")
            append("isSpa = $spa")
        }
        AppLogger.debug(TAG, message)
    }

    /**
     * Fills a Messages.HybridPage.Builder passed as the untyped argument; any other type throws
     * ClassCastException. It sets event type 1117, sample rate 1.0, container "rn" and the
     * monitor's page fields as they are at invoke time, with nulls as "".
     */
    class PageViewFiller(private val monitor: SolneTecMonitor) : Lambda<Unit>(1), Function1<Any?, Unit> {
        override fun invoke(arg: Any?): Unit {
            val builder = arg as Messages.HybridPage.Builder
            builder.setEventType(1117)
            builder.setSampleRate(1.0f)
            builder.setContainerType("rn")
            builder.setSubType(this.monitor.subType)
            val bundleType = this.monitor.bundleType ?: ""
            builder.setBundleType(bundleType)
            val matchedPath = this.monitor.matchedPath ?: ""
            builder.setMatchedPath(matchedPath)
            val deeplink = this.monitor.deeplink ?: ""
            builder.setDeeplink(deeplink)
            builder.setSpaFlag(this.monitor.spaFlag)
        }
    }

    /**
     * Fills a Messages.HybridSolneTec.Builder from the monitor's page fields at invoke time and
     * from the captured CheckData. Null times become 0 and null strings become "".
     */
    class SolneTecEventFiller(
        private val monitor: SolneTecMonitor,
        private val data: CheckData,
    ) : Lambda<Unit>(1), Function1<Any?, Unit> {
        override fun invoke(arg: Any?): Unit {
            val builder = arg as Messages.HybridSolneTec.Builder
            builder.setEventType(1118)
            builder.setSampleRate(1.0f)
            builder.setContainerType("rn")
            builder.setSubType(monitor.subType)
            val bundleType = monitor.bundleType ?: ""
            builder.setBundleType(bundleType)
            val matchedPath = monitor.matchedPath ?: ""
            builder.setMatchedPath(matchedPath)
            builder.setResultType(data.result.type)
            val reportTime = data.result.reportTime ?: 0L
            builder.setCaptureDuration(reportTime)
            val deeplink = monitor.deeplink ?: ""
            builder.setDeeplink(deeplink)
            builder.setRatio(data.result.ratio)
            builder.setSpaFlag(monitor.spaFlag)
            val firstSeenTime = data.result.firstSeenTime ?: 0L
            builder.setFirstSeenTime(firstSeenTime)
            val lastSeenTime = data.result.lastSeenTime ?: 0L
            builder.setLastSeenTime(lastSeenTime)
            builder.setExtJson(data.extJson.toString())
            // The extra already on the builder, sent as it is ("" when none was set).
            builder.setExtra(builder.extra)
            val customMatchedPath = monitor.customMatchedPath ?: ""
            builder.setCustomMatchedPath(customMatchedPath)
        }
    }

    companion object {
        private const val TAG = "HybridSolneTecMonitor"
        private const val HYBRID_WHITE_SCREEN_CONTAINER_TYPE = "rn"
    }

    /**
     * These type tokens give Gson the full generic types for the config reads above.
     */
    private class JsonObjectTypeToken : TypeToken<JsonObject>()

    private class IntegerMapTypeToken : TypeToken<Map<String, Int>>()

    private class IntegerTypeToken : TypeToken<Int>()

    private class LongTypeToken : TypeToken<Long>()
}
