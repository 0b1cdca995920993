/*
 * Measures largest-contentful-paint for one React Native page and reports it once per armed route.
 * init passes the current ReactContext to LcpMonitorInitializer, or registers a
 * ReactContextListener when none exists yet; monitorHolder carries the resulting ILCPMonitor.
 * startMonitoring or an "open" route event enables the monitor, clears reported and arms an 8000
 * ms timeout. finishMonitoring cancels the timeout, computes the result and reports a failure
 * through LcpReporter when there is none. Otherwise reportFirstScreen runs on an IO thread,
 * compares the visual proportion with a cache file and, unless it has regressed, posts and reports
 * the timings.
 */
package app.quavaren

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.callbacks.ActivityCallback
import eventbus.RxBus
import app.track.ReactApmTrack
import app.track.RnTimingUtils
import com.facebook.react.ReactInstanceManager
import com.facebook.react.uimanager.monitor.ILCPMonitor
import com.facebook.react.uimanager.monitor.LCPPerformanceEntry
import com.facebook.react.uimanager.monitor.ReactLCPResult
import com.google.gson.reflect.TypeToken
import com.lorvodex.rn.tracker.FeApmTracker
import com.lorvodex.rn.tracker.model.LCPApmModel
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.AppInfoUtils
import com.lorvodex.utils.core.DelayedTaskRunner
import com.lorvodex.utils.core.FileMd5Util
import com.lorvodex.utils.core.FileUtils
import com.lorvodex.utils.core.ScreenUtils
import config3.ConfigHolder
import io.reactivex.subjects.SingleSubject
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject
import tasks.ThreadManager
import task.RunnableTask

class ReactFirstScreenMonitor(
    activity: Activity,
    val apmTrack: ReactApmTrack,
    var startTime: Long,
    val instanceManagerRef: WeakReference<ReactInstanceManager>,
    val pageKey: String,
    val bundleVersion: String,
    val routeKey: String?,
    val showDebug: Boolean
) {
    /**
     * Held weakly so the monitor does not keep the activity alive; only the "onBackground" reason
     * reads it, with a fallback to the current context once it has been collected.
     */
    val activityRef = WeakReference(activity)

    /** The page's first-screen reporter, the one its stage tracker mirrors into. */
    val trackContext: LcpReporter get() = apmTrack.apmState

    /** 单次绘制周期超时 */
    val timeoutTask = androidx.activity.f(this, 25)
    /**
     * value stays null until a monitor is delivered. A SingleSubject keeps that one value for late
     * subscribers, while onRouteChange and finishMonitoring read value directly without waiting.
     */
    val monitorHolder: SingleSubject<ILCPMonitor> = SingleSubject.create()
    /**
     * Set only when no ReactContext existed at construction time.
     */
    var instanceListener: ReactContextListener? = null

    /**
     * Path of the last opened route, or empty when the event's path is missing or not a String;
     * finishMonitoring captures it for the cache key.
     */
    var currentPath = ""
    /**
     * Updated on both "beforeChange" and "open", and copied to apmTrack.routerStartTime only when
     * that is exactly 0.
     */
    var routeStartTime = 0L

    /**
     * Lets only the first finishMonitoring call after arming report; startMonitoring and "open"
     * clear it again.
     */
    @Volatile
    var reported = false
    /**
     * Invoked only on the regression path of reportFirstScreen.
     */
    var pendingCallback: ActivityCallback? = null

    /**
     * If the manager already has a ReactContext, the setup runs now as a named task; otherwise it
     * is left to the listener. When the weak reference is already cleared, the listener is created
     * but never registered.
     */
    init {
        val reactContext =
            instanceManagerRef.get()?.getCurrentReactContext()
        if (reactContext != null) {
            ThreadManager.postNamedTask(
                "initLCPMonitor", LcpMonitorInitializer(this, reactContext)
            )
        } else {
            instanceListener = ReactContextListener(this)
            instanceManagerRef.get()?.addReactInstanceEventListener(instanceListener)
        }
    }

    fun onRouteChange(routeMap: HashMap<String?, Any?>) {
        // Any other value, or a missing routeAction, leaves the monitor untouched.
        val action = routeMap["routeAction"]
        if (action == "beforeChange") {
            finishMonitoring("beforeChange")
            // finishMonitoring resets lcpData only when a monitor exists, so this reset gives the
            // next route fresh data in every case, after the old data was captured.
            trackContext.lcpData = LcpData()
            app.log.AppLogger.debug("ReactFirstScreenTrack", "reset data")

            routeStartTime = System.currentTimeMillis()
        } else if (action == "open") {
            val matchedPath = routeMap["matchedPath"]
            // A non-String matchedPath becomes null, and a non-String path becomes "".
            val pathName = if (matchedPath is String) matchedPath else null
            val path = routeMap["path"]
            currentPath = if (path is String) path else ""

            routeStartTime = System.currentTimeMillis()
            // Moving startTime to the route start makes the logged lcpDuration count from this
            // open.
            startTime = routeStartTime
            apmTrack.routeMatchedPath = pathName
            trackContext.accessType = 1

            // If no monitor has been delivered yet, enabling is simply skipped for this route.
            val monitor = monitorHolder.value
            monitor?.setEnabled(true, DebugFlags.DEBUG)

            reported = false
            DelayedTaskRunner.postDelayed(8000L, timeoutTask)
        } else if (action == "close") {
            finishMonitoring("close")
        }
    }

    object DebugFlags {
        /**
         * Re-read from config on every access; true only when "all_rn_lcp_show_debug" is exactly
         * 1, with a default of 0. It gates the debug dialogs and is passed to setEnabled.
         */
        val DEBUG: Boolean
            get() = (ConfigHolder.instance
                .getValue("all_rn_lcp_show_debug", object : TypeToken<Int?>() {
                }.type, 0) as kotlin.Number).toInt() == 1
    }

    fun startMonitoring() {
        // Fires at once if the monitor was already delivered, otherwise when it arrives; an error
        // is only logged. Each call adds another subscription.
        monitorHolder.subscribe(
            { monitor ->
                monitor.setEnabled(true, DebugFlags.DEBUG)
            },
            { error ->
                app.log.AppLogger.debug("ReactFirstScreenMonitor", "start error: " + error.message)
            }
        )

        reported = false
        DelayedTaskRunner.postDelayed(8000L, timeoutTask)
    }

    fun finishMonitoring(reason: String?) {
        // The timeout is removed before the guard, so even a repeated call cancels a pending
        // timeout.
        DelayedTaskRunner.handler.removeCallbacks(timeoutTask)

        if (reported) return

        reported = true

        // Taken before the reset, so the report describes the finished route while later writes go
        // to a fresh LcpData.
        val snapshot = trackContext.lcpData

        val monitor = monitorHolder.value
        // Without a monitor the failure is reported with the snapshot and lcpData is not reset.
        if (monitor == null) {
            LcpReporter.reportFailure(trackContext, snapshot, reason, "LCPMonitor is null")
            return
        }

        trackContext.lcpData = LcpData()
        app.log.AppLogger.debug("ReactFirstScreenTrack", "reset data")

        val start = System.currentTimeMillis()
        val result = monitorHolder.value?.computeLCPResult()
        app.log.AppLogger.debug(
            "ReactFirstScreenMonitor",
            "computeLcpResult, time = " + (System.currentTimeMillis() - start)
        )

        val debug = DebugFlags.DEBUG
        // A null result and a result without an LCP entry are treated alike: logged, shown in a
        // dialog when debug is on, and reported as a failure with the snapshot.
        if (result?.lcpEntry == null) {
            val msg = "reason = " + reason + ", lcp entry is null, \u672a\u7ed8\u5236\u5b8c\u6210\uff0c\u4e0d\u4e0a\u62a5"
            app.log.AppLogger.debug("ReactFirstScreenMonitor", msg)
            if (debug) {
                AlertDialog.Builder(XYUtilsCenter.getCurrentContext())
                    .setTitle("LCP \u672a\u7ed8\u5236\u5b8c\u6210\uff0c\u4e0d\u4e0a\u62a5")
                    .setMessage("stop by " + reason + ", lcp entry is null.")
                    .create().show()
            }

            LcpReporter.reportFailure(trackContext, snapshot, reason, msg)
            return
        }

        // Copied to locals so the IO task sees the values as they are now; currentPath in
        // particular changes when the next route opens.
        val debugFlag = debug
        val resultSnapshot = result
        val routeSnapshot = currentPath
        ThreadManager.executeIo(object : RunnableTask("rn-lcp") {
            override fun execute() {
                try {
                    reportFirstScreen(
                        this@ReactFirstScreenMonitor,
                        reason,
                        resultSnapshot,
                        debugFlag,
                        snapshot,
                        routeSnapshot
                    )
                } catch (th: Exception) {
                    // Every exception, including the declared JSONException, is logged and
                    // dropped; reported stays true, so nothing is retried.
                    app.log.AppLogger.error("ReactFirstScreenMonitor", "computeResult", th)
                }
            }
        })
    }

    companion object {
        /**
         * Runs on an IO thread. The cache check decides first whether the result counts as a
         * regression; only a result that does not regress goes on to the event and APM reports.
         */
        @Throws(JSONException::class)
        fun reportFirstScreen(
            monitor: ReactFirstScreenMonitor,
            reason: String?,
            result: ReactLCPResult,
            debug: Boolean,
            data: LcpData,
            route: String
        ) {
            val keyRaw = monitor.routeKey

            // The key hashes routeKey and route joined by "-", with a null routeKey read as empty;
            // routeKey null and route "/home" hash "-/home".
            val payload = (keyRaw ?: "") + "-" + route
            val key = FileMd5Util.md5(payload)

            val context =
                if ("onBackground" == reason) monitor.activityRef.get() ?: XYUtilsCenter.getCurrentContext()
                else XYUtilsCenter.getCurrentContext()

            // The proportion of the screen covered, capped at 1.0. On a 1080 x 2400 screen
            // (2,592,000 px), a visual area of 1,296,000 gives 0.5; any area larger than the
            // screen gives 1.0.
            val screenArea = ScreenUtils.getScreenWidth(context) * ScreenUtils.getScreenHeight(context)
            val visualProportion = min(
                result.visualArea * 1.0 / screenArea.toDouble(), 1.0
            )

            app.log.AppLogger.debug(
                "ReactFirstScreenMonitor",
                "reason = " + reason + ", lcpDuration = " + (result.lcpEntry.finishTime - monitor.startTime) + ", result = " + result + ", visualProportion = " + visualProportion
            )

            val dir = File(XYUtilsCenter.getApplication().getCacheDir(), "hybrid")
            if (!dir.exists()) dir.mkdirs()

            // Layout: {"app_version": n, pageKey: {"bundle_version": v, key: proportion, key +
            // "_time": count}}.
            val file = File(dir, "rn_first_screen_render_rate.json")
            val content = if (file.exists()) file.readText() else "{}"

            // Content that does not parse starts over from an empty object.
            var root = try {
                JSONObject(content)
            } catch (ignore: Exception) {
                JSONObject()
            }

            // Stays null unless the cached entry is consulted; then optDouble gives NaN when the
            // key has no stored value.
            val lastVisualProportion = Ref.ObjectRef<Double?>()

            run {
                // optInt returns 0 for a missing app_version, so a new file never matches and
                // takes the reset branch.
                val oldAppVersion = root.optInt("app_version")
                val newAppVersion = AppInfoUtils.getBuildNumber().toInt()
                if (oldAppVersion == newAppVersion) {
                    if (root.has(monitor.pageKey)) {
                        val scope = root.optJSONObject(monitor.pageKey) ?: JSONObject()
                        val scopeBundle = scope.optString("bundle_version")
                        lastVisualProportion.element = scope.optDouble(key)

                        // A missing baseline defaults to the current proportion, so a result seen
                        // for the first time never counts as a regression.
                        val cachedProportion = scope.optDouble(key, visualProportion)
                        // Threshold in percent, read from config with a default of 6.
                        val rateDiff = (ConfigHolder.instance
                            .getValue("android_rn_lcp_rate_diff",
                                object : TypeToken<Int?>() {
                                }.type, 6) as kotlin.Number).toInt()

                        val dbgMsg =
                            "lastVisualProportion = " + scope.optDouble(key) + ", visualProportion = " + visualProportion + ", rateDiff = " + rateDiff
                        app.log.AppLogger.debug("ReactFirstScreenMonitor", dbgMsg)

                        // A different bundle version drops the whole page entry; the store below
                        // recreates it with this bundle version unless the proportion is 1.0.
                        if (scopeBundle != monitor.bundleVersion) {
                            root.remove(monitor.pageKey)
                        } else if (visualProportion < cachedProportion) {
                            // The relative drop, in percent of the current value: cached 0.8 and
                            // current 0.7 give 0.1 * 100 / 0.7, about 14.3, which is above the
                            // default 6.
                            val scale = (cachedProportion - visualProportion) * 100.0 / visualProportion
                            if (scale > rateDiff) {
                                val tickKey = "$key" + "_time"
                                // Counts regressions recorded for this key, starting at 0. Counts
                                // 0 and 1 are incremented; at 2 the baseline and its counter are
                                // removed, so a later run with no stored value becomes the new
                                // baseline.
                                val tickCount = scope.optInt(tickKey)
                                if (tickCount >= 2) {
                                    scope.remove(key)
                                    scope.remove(tickKey)
                                } else {
                                    scope.put(tickKey, tickCount + 1)
                                }

                                root.put(monitor.pageKey, scope)
                                // Written here because the method returns before the normal write
                                // below.
                                file.writeText(root.toString())

                                monitor.pendingCallback?.onCallback()

                                if (debug) {
                                    DelayedTaskRunner.post(
                                        FirstScreenAlertTask(
                                            data,
                                            monitor,
                                            reason,
                                            visualProportion,
                                            cachedProportion,
                                            result,
                                            context
                                        )
                                    )
                                }
                                // A regressed result is reported only as a failure carrying the
                                // comparison message; the track event and APM report are not sent.
                                LcpReporter.reportFailure(monitor.trackContext, data, reason, dbgMsg)
                                return
                            }
                        }
                    }
                } else {
                    // A different or missing app version discards the whole cache; the new root
                    // reaches disk only if the proportion below is not 1.0.
                    root = JSONObject()
                    root.put("app_version", AppInfoUtils.getBuildNumber().toInt())
                }
            }

            // A proportion of exactly 1.0 is never stored, so any earlier value for the key stays.
            if (visualProportion != 1.0) {
                val scope = root.optJSONObject(monitor.pageKey) ?: JSONObject()
                scope.put("bundle_version", monitor.bundleVersion)
                scope.put(key, visualProportion)
                root.put(monitor.pageKey, scope)
                file.writeText(root.toString())
            }

            // scriptCount holds the FMP finish time (0 without an FMP entry) and styleCount the
            // LCP finish time; they are read back below as fmpTime and lcpTime.
            data.scriptCount = if (result.finishEntry != null) result.finishEntry.finishTime else 0L
            data.styleCount = result.lcpEntry.finishTime

            val lcp = result.lcpEntry
            // Each visual proportion here is capped at 1.0 in the same way as visualProportion.
            val extra = JSONObject()
            extra.put("content_type_lcp", lcp.type)
            extra.put("message_lcp", lcp.message)
            extra.put("score", lcp.score)
            extra.put("visual_area", lcp.visualArea)
            extra.put("original", lcp.originalArea)
            extra.put("weight", lcp.weight)
            extra.put("visual_proportion_total", visualProportion)
            extra.put(
                "visual_proportion_lcp", min(lcp.visualArea * 1.0 / screenArea.toDouble(), 1.0)
            )
            extra.put("view_create_time", lcp.viewCreateTime)
            extra.put("view_complete_time", lcp.viewLoadEndTime)

            val finish = result.finishEntry
            if (finish != null) {
                extra.put("content_type_fmp", finish.type)
                extra.put("message_fmp", finish.message)
                extra.put(
                    "visual_proportion_fmp", min(finish.visualArea * 1.0 / screenArea.toDouble(), 1.0)
                )
            }

            val manager = monitor.instanceManagerRef.get()
            // enable_fabric is left out when the instance manager has been collected.
            if (manager != null) extra.put("enable_fabric", manager.mEnableEagerFabricModuleLoad)

            extra.put("downgradeReason", data.downgradeReason)
            extra.put("instacne_type", monitor.apmTrack.instanceType)
            extra.put("app_start_time", monitor.apmTrack.appStartTime)
            extra.put("cold_start_mode", monitor.apmTrack.coldStartMode)
            extra.put("cache_size", monitor.apmTrack.cacheSize)
            extra.put("instance_iscreating", monitor.apmTrack.instanceIsCreating)
            extra.put("preload_instance_start_time", monitor.apmTrack.preloadInstanceStartTime)
            extra.put("preload_instance_end_time", monitor.apmTrack.preloadInstanceEndTime)
            extra.put("latest_trimmemory_time", monitor.apmTrack.latestTrimMemoryTime)
            extra.put("latest_clear_all_cache_time", monitor.apmTrack.latestClearAllCacheTime)
            extra.put("get_cache_time", monitor.apmTrack.getCacheTime)
            extra.put("container_recreate", monitor.apmTrack.containerRecreate)
            data.extraInfo = extra.toString()

            // Filled from routeStartTime only when routerStartTime is exactly 0; a null or
            // non-zero value is kept.
            if (monitor.apmTrack.routerStartTime != null && monitor.apmTrack.routerStartTime == 0L) {
                monitor.apmTrack.routerStartTime = monitor.routeStartTime
            }

            val openTime = data.openTime
            val artifactName = monitor.trackContext.rnName
            val artifactVersion = monitor.trackContext.rnVersion
            val pageRoute = data.route
            val matchedPath = monitor.apmTrack.routeMatchedPath
            val pageType = data.pageType
            val preloadState = data.preloadState
            val preloadType = data.preloadType
            val bundleType = data.bundleType
            val pageStartTime = monitor.apmTrack.routerStartTime
            val containerCreateStartTime = monitor.apmTrack.containerCreateTime
            val containerCreateEndTime = monitor.apmTrack.containerViewStartTime
            val bundleLoadStartTime = monitor.apmTrack.frameExecutionStart
            val bundleLoadEndTime = monitor.apmTrack.frameExecutionEnd
            val jsExecuteStartTime = monitor.apmTrack.businessExecutionStart
            val jsExecuteEndTime = monitor.apmTrack.businessExecutionEnd
            val runApplicationStartTime = data.runApplicationStartTime
            val runApplicationEndTime = data.runApplicationEndTime
            val renderStartTime = data.renderStartTime
            val renderEndTime = monitor.apmTrack.viewRenderEnd
            val accessType = monitor.trackContext.accessType
            val fmpTime = data.scriptCount
            val lcpTime = data.styleCount
            val pageEndTime = data.pageEndTime
            val extraInfo = data.extraInfo
            val engineInitStartTime = monitor.apmTrack.engineHitStartTime
            val engineInitEndTime = monitor.apmTrack.engineHitEndTime
            val engineType = data.engineType
            val isPreloaded = data.isPreloaded
            val isWarmStart = data.isWarmStart

            // The same timings go out twice: here as a FirstScreenTrackTask on RxBus, and below as
            // an LCPApmModel through FeApmTracker.
            RxBus.post(
                FirstScreenTrackTask(
                    artifactName,
                    artifactVersion,
                    pageRoute,
                    matchedPath,
                    pageType,
                    preloadState,
                    preloadType,
                    bundleType,
                    pageStartTime,
                    containerCreateStartTime,
                    containerCreateEndTime,
                    bundleLoadStartTime,
                    bundleLoadEndTime,
                    jsExecuteStartTime,
                    jsExecuteEndTime,
                    runApplicationStartTime,
                    runApplicationEndTime,
                    renderStartTime,
                    renderEndTime,
                    accessType,
                    openTime,
                    fmpTime,
                    lcpTime,
                    engineType,
                    engineInitStartTime,
                    engineInitEndTime,
                    isPreloaded,
                    extraInfo
                )
            )

            val preloadStateValue = preloadState ?: 0
            val preloadTypeValue = preloadType ?: 0
            var lcpResourceRT = 0L
            var lcpElement = ""
            var lcpUrl = ""
            var lcpResourceLoadDelay = 0L
            try {
                // extraInfo is parsed back to get the LCP details. A missing key, or a null
                // message_lcp that org.json's put leaves out, throws. The catch then clears the
                // element, URL and delay, and lcpResourceRT stays 0 because it is assigned last.
                val extraJson = JSONObject(extraInfo ?: "")
                val contentType = extraJson.getInt("content_type_lcp")
                lcpElement = when (contentType) {
                    LCPPerformanceEntry.TYPE_IMAGE -> "image"
                    LCPPerformanceEntry.TYPE_VIDEO -> "video"
                    LCPPerformanceEntry.TYPE_TEXT -> "text"
                    LCPPerformanceEntry.TYPE_MAP_POI -> "map_poi"
                    LCPPerformanceEntry.TYPE_MAP_LOGISTICS -> "map_logistics"
                    else -> "others"
                }
                lcpUrl = extraJson.getString("message_lcp")
                // Render start 1000, view creation 1200 and view completion 1500 give a load delay
                // of 200 and a resource time of 300.
                lcpResourceLoadDelay = extraJson.getLong("view_create_time") - (renderStartTime ?: 0L)
                lcpResourceRT = extraJson.getLong("view_complete_time") - extraJson.getLong("view_create_time")
            } catch (ignore: Exception) {
                lcpResourceLoadDelay = 0L
                lcpElement = ""
                lcpUrl = ""
            }

            // Both durations count from pageStartTime, with nulls read as 0: a page start of
            // 10,000 and an LCP of 11,250 give 1,250.
            val lcpDuration = (lcpTime ?: 0L) - (pageStartTime ?: 0L)
            val pageEndDuration = (pageEndTime ?: 0L) - (pageStartTime ?: 0L)
            // a preload type of 1 reports no preload state
            val reportedPreloadState = if (preloadTypeValue == 1) 0 else preloadStateValue
            val model = LCPApmModel(
                lcpDuration,
                pageEndDuration,
                reportedPreloadState,
                preloadTypeValue,
                pageStartTime ?: 0L,
                containerCreateStartTime ?: 0L,
                bundleLoadStartTime ?: 0L,
                bundleLoadEndTime ?: 0L,
                jsExecuteStartTime ?: 0L,
                jsExecuteEndTime ?: 0L,
                runApplicationStartTime ?: 0L,
                runApplicationEndTime ?: 0L,
                renderStartTime ?: 0L,
                renderEndTime ?: 0L,
                lcpTime ?: 0L,
                pageEndTime ?: 0L,
                accessType ?: 0,
                extraInfo ?: "",
                engineInitStartTime ?: 0L,
                engineInitEndTime ?: 0L,
                engineType ?: 0,
                isPreloaded ?: false,
                isWarmStart ?: false,
                null,
                lcpElement,
                lcpUrl,
                lcpResourceLoadDelay,
                lcpResourceRT,
                0L
            )

            // The measurement name comes from the model, and the common fields set below travel
            // with it in the report.
            val measurementName = model.getMeasurementName()
            val tracker = FeApmTracker(measurementName)
            val commonFields = tracker.commonFields
            commonFields.setContextArtifactName(artifactName ?: "")
            commonFields.setContextArtifactVersion(artifactVersion ?: "")
            commonFields.setContextRoute(pageRoute ?: "")
            commonFields.setContextMatchedPath(matchedPath ?: "")
            commonFields.setContextSdkSessionId(data.sessionId ?: "")
            commonFields.setContextNameTracker("rnT")
            commonFields.setContextSdkSessionId(monitor.trackContext.sdkSessionId ?: "")
            commonFields.setContextPageSessionId(monitor.trackContext.pageSessionId ?: "")
            commonFields.setMeasurementData(model)
            FeApmTracker.report(tracker)

            // Render stage end and LCP are both recorded with the same lcpTime under the page's
            // trackId, and lcpRenderDelay is always 0.
            RnTimingUtils.put(
                monitor.trackContext.trackId, "renderStageEnd", lcpTime ?: 0L
            )
            RnTimingUtils.put(
                monitor.trackContext.trackId, "largestContentfulPaint", lcpTime ?: 0L
            )
            RnTimingUtils.put(monitor.trackContext.trackId, "lcpElement", lcpElement)
            RnTimingUtils.put(monitor.trackContext.trackId, "lcpUrl", lcpUrl)
            RnTimingUtils.put(monitor.trackContext.trackId, "lcpResourceRT", lcpResourceRT)
            RnTimingUtils.put(monitor.trackContext.trackId, "lcpResourceLoadDelay", lcpResourceLoadDelay)
            RnTimingUtils.put(monitor.trackContext.trackId, "lcpRenderDelay", 0L)

            app.log.AppLogger.debug("ReactFirstScreenMonitor", "extraInfo = " + data.extraInfo)
            // In debug mode a summary task is posted, with the previous cached proportion passed
            // as the reference holder.
            if (debug) {
                DelayedTaskRunner.post(
                    FirstScreenReportTask(
                        openTime,
                        monitor,
                        reason,
                        result,
                        visualProportion,
                        lastVisualProportion,
                        context
                    )
                )
            }
        }
    }
}
