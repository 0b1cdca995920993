/*
 * Records React Native bridge and JSI calls, checks them for abuse, and reports problems to the
 * tracker. The record methods count calls per module and API key and open one entry per pending
 * call. The cost methods close those entries and report calls that took longer than the duration
 * threshold. The first record call starts a periodic task that reports counts above their
 * thresholds, clears the counters and reports calls still pending for too long. Argument checks
 * run through the post and detect methods. Every report goes through trackException, gated by
 * exceptConfig and filtered by whiteConfig.
 */
package bridge

import app.bootstrap.AppContainer
import app.bridge4.JsonUtilsKt
import app.bridge4.RnPageUtils
import app.log.AppLogger
import app.log.BusinessType
import app.plugin.PluginResult
import app.threadpool2.ThreadPools
import app.track.TrackerStatus
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lorvodex.android.apm_core.TrackerEventDetail
import com.lorvodex.android.apm_core.TrackerProvider
import config3.ConfigHolder
import converter.ArgumentsConverter
import converter.JsonConverter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import task.RunnableTask
import tasks.ThreadManager

/**
 * Process-wide singleton, so its maps are shared by every React context and thread that calls in;
 * all of them are ConcurrentHashMap for that reason.
 */
object BridgeExceptDetectManager {
    /**
     * One tracked call or call counter, and the payload of each report. The fields set at
     * construction say where the call came from. The volatile fields are changed in place by the
     * recording methods, the periodic task and trackException. contextRef is null for JSI records,
     * and trackException uses that to pick which frequency threshold it reports.
     */
    class DetectRecord(
        val contextRef: WeakReference<ReactApplicationContext>? = null,
        val bundleType: String = "",
        val bundlePath: String = "",
        val pageUrl: String = "",
        val moduleName: String = "",
        val apiName: String = "",
        @Volatile var invokeFreq: Int = 0,
        @Volatile var invokeTime: Long = 0,
        @Volatile var costDuration: Long = 0,
        @Volatile var errorCode: Int = 0,
        @Volatile var errorMsg: String = ""
    ) {
        /**
         * Used in report messages; it shows the count beside the current detection period, e.g.
         * "rn_Nav_push invokeFreq=60/1000ms", so the count reads as calls per period.
         */
        override fun toString(): String {
            return "${bundleType}_${moduleName}_${apiName} invokeFreq=${invokeFreq}/${exceptConfig.getDetectPeriodMillis()}ms invokeTime = $invokeTime duration=$costDuration timeout=${exceptConfig.getBridgeDurationThreshold()}"
        }
    }

    /**
     * Read without a lock by the record methods before they call the synchronized startDetect,
     * which checks it again; volatile makes a set from one thread visible to the others.
     */
    @Volatile
    var detectStarted = false
    var detectCount = 0
    /**
     * Detection switches, thresholds and the period, looked up in ConfigHolder under this key with
     * a default instance passed in; every check in this object reads its limits from here.
     */
    val exceptConfig = ConfigHolder.instance
        .getNonNullValueJustOnce(
            "rn_bridge_except_detect_config",
            object : TypeToken<ExceptDetectConfig>() {}.type,
            ExceptDetectConfig(0)
        )
    /**
     * Whitelists for frequency, module, cost, argument and return-value checks, looked up the same
     * way with a default instance.
     */
    val whiteConfig = ConfigHolder.instance
        .getNonNullValueJustOnce(
            "rn_bridge_detect_white",
            object : TypeToken<DetectWhiteConfig>() {}.type,
            DetectWhiteConfig(null)
        )

    /**
     * React context hashCode to "module_api" to a per-period call counter; the periodic task
     * reports counters above the bridge threshold and then clears each inner map.
     */
    val bridgeApiInvokeMap = ConcurrentHashMap<Int, ConcurrentHashMap<String, DetectRecord>>()

    /**
     * React context hashCode to "module_api_invokeTime" to one pending call; entries leave when
     * recordApiCost closes them, when the periodic task finds them overdue, or when they are
     * whitelisted.
     */
    val apiCostInvokeMap = ConcurrentHashMap<Int, ConcurrentHashMap<String, DetectRecord>>()

    /**
     * "module_api" to a per-period JSI call counter, cleared by the periodic task after each pass.
     */
    val jsiInvokeMap = ConcurrentHashMap<String, DetectRecord>()

    /**
     * "JsiBridge_api_callbackId" to one pending JSI call, closed by recordJsiApiCost or by the
     * periodic task.
     */
    val jsiCostMap = ConcurrentHashMap<String, DetectRecord>()

    /**
     * Counters per context checked against the module threshold and module whitelist by the
     * periodic task, then cleared each pass.
     */
    val moduleInvokeMap = ConcurrentHashMap<Int, ConcurrentHashMap<String, DetectRecord>>()

    /**
     * 将桥调用参数（JSON 字符串、HashMap、JsonObject、WritableMap、PluginResult）转换为 HashMap
     */
    fun argsToHashMap(params: Any?, apiName: String): HashMap<*, *>? {
        // Unknown parameter types give an empty map, so callers only get null when the String
        // branch gets null back from Gson.
        return when (params) {
            is String -> {
                var map: HashMap<String, Any?>? = HashMap()
                if (params.isNotBlank()) {
                    try {
                        // A parse failure is logged and the empty map made above is kept, so bad
                        // JSON checks like no arguments.
                        map = Gson().fromJson(params, HashMapTypeToken().type)
                    } catch (e: Throwable) {
                        AppLogger.error(
                            BusinessType.COMMON_LOG,
                            "HybridBridgeArgsDetectManager",
                            "jsonStringToHashMap exception=${e.message}",
                            e
                        )
                    }
                }
                map
            }
            is HashMap<*, *> -> params
            is JsonObject -> {
                var map = HashMap<String, Any?>()
                try {
                    map = HashMap(JsonUtilsKt.toMap(params))
                } catch (e: Throwable) {
                    AppLogger.error(
                        BusinessType.COMMON_LOG,
                        "HybridBridgeArgsDetectManager",
                        "JsonObjectToHashMap exception=${e.message}",
                        e
                    )
                }
                map
            }
            is WritableMap -> {
                // getSupportedEvents is checked on the whole map. Every other API is checked only
                // on its nested "value" map, and a missing "value" gives an empty map.
                val map = if (apiName == "getSupportedEvents") {
                    params.toHashMap()
                } else {
                    params.getMap("value")?.toHashMap()
                }
                map ?: HashMap<String, Any?>()
            }
            is PluginResult -> {
                // Builds the same shape the WritableMap branch expects, {result, message,
                // value:{result, message, value}}, and then returns only the inner map. For
                // example, code 0, message "ok" and data "x" give {result=0, message=ok, value=x}.
                val resultMap = WritableNativeMap()
                val valueMap = WritableNativeMap()
                valueMap.putInt("result", params.code)
                val message = params.message
                valueMap.putString("message", message)
                resultMap.putInt("result", params.code)
                resultMap.putString("message", message)
                // Data is stored under "value" by its runtime type. Long goes in as a double
                // because WritableMap has no long setter. JsonObject is rebuilt through its JSON
                // text, and any other type, null included, is stored as an explicit null.
                when (val value = params.data) {
                    is Map<*, *> -> valueMap.putMap("value", ArgumentsConverter.mapToWritableMap(value))
                    is Array<*> -> valueMap.putArray("value", ArgumentsConverter.arrayToWritableArray(value))
                    is ArrayList<*> -> valueMap.putArray("value", ArgumentsConverter.listToWritableArray(value))
                    is WritableMap -> valueMap.putMap("value", value)
                    is WritableArray -> valueMap.putArray("value", value)
                    is String -> valueMap.putString("value", value)
                    is Int -> valueMap.putInt("value", value)
                    is Boolean -> valueMap.putBoolean("value", value)
                    is Double -> valueMap.putDouble("value", value)
                    is Long -> valueMap.putDouble("value", value.toDouble())
                    is JsonObject -> valueMap.putMap(
                        "value",
                        JsonConverter.toWritableMap(JSONObject(value.toString()))
                    )
                    else -> valueMap.putNull("value")
                }
                resultMap.putMap("value", valueMap)
                resultMap.getMap("value")?.toHashMap() ?: HashMap<String, Any?>()
            }
            else -> HashMap<String, Any?>()
        }
    }

    /**
     * Master switch: every record, cost and argument path and every run of the periodic task
     * returns early when it is off.
     */
    fun isEnabled() = exceptConfig.getEnableDetect() > 0

    fun isCostDetectEnabled() = isEnabled() && exceptConfig.getEnableModuleDetect() > 0

    /**
     * Joins the parts with underscores, e.g. ("Nav", "push", "") gives "Nav_push" and ("Nav",
     * "push", "17") gives "Nav_push_17". The empty-id form is also the whitelist key format.
     */
    fun buildKey(moduleName: String, apiName: String, callbackId: String): String {
        return if (callbackId.isEmpty()) "${moduleName}_${apiName}" else "${moduleName}_${apiName}_$callbackId"
    }

    /**
     * Returns the inner map for this context, creating it if needed. Records are grouped by the
     * context's hashCode, not by the object itself.
     */
    fun getContextMap(
        context: ReactApplicationContext,
        moduleMap:ConcurrentHashMap<Int, ConcurrentHashMap<String, DetectRecord>>
    ): ConcurrentHashMap<String, DetectRecord> {
        val hashCode = context.hashCode()
        var contextMap = moduleMap[hashCode]
        if (contextMap == null) {
            contextMap = ConcurrentHashMap()
            // If two threads create a map at once, putIfAbsent keeps only the first, and both
            // return that stored map, so no record goes into a discarded map.
            contextMap = moduleMap.putIfAbsent(hashCode, contextMap) ?: contextMap
        }
        return contextMap
    }

    /**
     * Looks up only the "module_api" counter key, so it fits the frequency maps, not the per-call
     * cost maps.
     */
    fun findRecord(
        context: ReactApplicationContext,
        moduleName: String, apiName: String,
      moduleMap:ConcurrentHashMap<Int, ConcurrentHashMap<String, DetectRecord>>
    ): DetectRecord? {
        val contextMap = getContextMap(context,moduleMap)
        val key = buildKey(moduleName, apiName, "")
        return contextMap[key]
    }

    /**
     * Logs the message, writes the error onto the shared record and sends one tracker event built
     * from the record's fields. Any failure while building or sending is logged and swallowed, so
     * detection never throws into the caller.
     */
    private fun trackException(detectRecord: DetectRecord, errorMsg: String, errorCode: ErrorCode) {
        AppLogger.warn(BusinessType.RN_LOG, TAG, errorMsg)

        AppContainer.Companion.getInstance().reactConfig?.buildType

        // The record is changed in place, so a later report on the same record carries this
        // message and code until they are overwritten.
        detectRecord.errorMsg = errorMsg
        detectRecord.errorCode = errorCode.code

        // extra_info carries the current RN stage and whether the record's context has a destroyed
        // catalyst instance, which is empty once the weak reference is cleared.
        try {
            // 1. 创建拓展信息
            val rnStageStatus = JSONObject().apply {
                // RN 流程阶段
                put("rn_stage", TrackerStatus.status)
                // RN 引擎是否已销毁
                put("engine_destroy",
                    detectRecord.contextRef?.get()?.let { context ->
                        context.catalystInstance?.isDestroyed
                    }
                )
            }.toString()
            // 2. 构建指标
            val eventBuilder =
                TrackerEventDetail.TrackerEventDetailBuilder().apply {
                    eventName = "hybrid_bridge_except_detect"
                    // Sample rate 1.0 sends every event; the int and long setters take the value
                    // first and the key second.
                    setSampleRate(1.0)
                    putString("bundle_type", detectRecord.bundleType)
                    putString("bundle_path", detectRecord.bundlePath)
                    putString("page_url", detectRecord.pageUrl)
                    putString("module_name", detectRecord.moduleName)
                    putString("bridge_api_name", detectRecord.apiName)
                    putInt(detectRecord.errorCode, "error_code")
                    putString("error_msg", detectRecord.errorMsg)
                    putLong(detectRecord.costDuration, "api_cost")
                    putLong(exceptConfig.getBridgeDurationThreshold(), "api_cost_threshold")
                    putInt(detectRecord.invokeFreq, "bridge_api_invoke_freq")
                    putLong(exceptConfig.getDetectPeriodMillis(), "bridge_detect_period")
                    putString("container_type", "RN")
                    putString("extra_info", rnStageStatus)
                    // A record with no live context, including any JSI record and a bridge record
                    // whose context was collected, reports the JSI threshold; a record with a live
                    // context reports the bridge threshold.
                    if (detectRecord.contextRef?.get() == null) {
                        putInt(exceptConfig.getJsiInvokeFreqThreshold(), "bridge_api_high_invoke_threshold")
                    } else {
                        putInt(exceptConfig.getBridgeInvokeFreqThreshold(), "bridge_api_high_invoke_threshold")
                    }
                }
            TrackerProvider.tracker.track(eventBuilder)
        } catch (e: Throwable) {
            AppLogger.error(BusinessType.RN_LOG, TAG, "track exception=${e.message}", e)
        }
    }

    /**
     * Synchronized and checked again inside, so concurrent first calls schedule the task only
     * once.
     */
    @Synchronized
    fun startDetect() {
        if (detectStarted) return
        detectStarted = true
        AppLogger.debug(
            BusinessType.RN_LOG,
            TAG,
            "startDetect start period=${exceptConfig.getDetectPeriodMillis()} bridgeInvokeThreshold=${exceptConfig.getBridgeInvokeFreqThreshold()} jsiInvokeThreshold=${exceptConfig.getJsiInvokeFreqThreshold()}"
        )
        // Each pass has five independent sections, each in its own try, so an exception in one
        // section is logged and the later sections still run.
        val task = object : RunnableTask("FendeNexExceptDetect") {
            override fun execute() {
                // Checked on every run, so turning detection off stops reports, but the scheduled
                // task keeps firing.
                if (!isEnabled()) return
                try {
                    // Bridge frequency: a counter is reported when it is strictly above the
                    // threshold. With a threshold of 50, a key called 51 times in one period is
                    // reported and one called 50 times is not.
                    for ((_, contextMap) in bridgeApiInvokeMap) {
                        for ((_, detectRecord) in contextMap) {
                            val key = buildKey(
                                detectRecord.moduleName,
                                detectRecord.apiName,
                                "" // 白名单用moduleName_apiName格式
                            )
                            if (whiteConfig.getFreqWhite().contains(key)) {
                                AppLogger.debug(
                                    BusinessType.RN_LOG,
                                    TAG,
                                    "bridgeApiInvokeDetect ${detectRecord.moduleName}_${detectRecord.apiName} in white list"
                                )
                                continue
                            }
                            if (detectRecord.invokeFreq > exceptConfig.getBridgeInvokeFreqThreshold()) {
                                trackException(
                                    detectRecord,
                                    "bridgeApiInvokeDetect detect high frequency invoke=${detectRecord} bundlePath=${detectRecord.bundlePath}",
                                    ErrorCode.ERROR_CODE_HIGH_FREQUENCY
                                )
                            }
                        }
                        // Clearing after each context's scan makes invokeFreq a count per period;
                        // whitelisted counters are cleared too. The per-context map itself stays
                        // in the outer map.
                        contextMap.clear()
                    }
                } catch (e: Throwable) {
                    AppLogger.error(
                        BusinessType.RN_LOG,
                        TAG,
                        "bridgeApiInvokeDetect exception=${e.message}",
                        e
                    )
                }

                // JSI frequency, same rule as above but against the JSI threshold; the whole map
                // is cleared only after the loop ends.
                try {
                    var iterator = jsiInvokeMap.iterator()
                    while (iterator.hasNext()) {
                        val (_, detectRecord) = iterator.next()
                        val key = buildKey(
                            detectRecord.moduleName,
                            detectRecord.apiName,
                            "" // 白名单用moduleName_apiName格式
                        )
                        if (whiteConfig.getFreqWhite().contains(key)) {
                            AppLogger.debug(
                                BusinessType.RN_LOG,
                                TAG,
                                "jsiApiInvokeDetect ${detectRecord.moduleName}_${detectRecord.apiName} in white list"
                            )
                            continue
                        }
                        if (detectRecord.invokeFreq > exceptConfig.getJsiInvokeFreqThreshold()) {
                            trackException(
                                detectRecord,
                                "jsiApiInvokeDetect detect high frequency invoke=${detectRecord}",
                                ErrorCode.ERROR_CODE_HIGH_FREQUENCY
                            )
                        }
                    }
                    jsiInvokeMap.clear()
                } catch (e: Throwable) {
                    AppLogger.error(
                        BusinessType.RN_LOG,
                        TAG,
                        "jsiApiInvokeDetect exception=${e.message}",
                        e
                    )
                }

                try {
                    // Module frequency uses the module whitelist, which matches either the exact
                    // "module_api" key or "module_*" for every API of a module.
                    for ((_, contextMap) in moduleInvokeMap) {
                        for ((_, detectRecord) in contextMap) {
                            val key = buildKey(
                                detectRecord.moduleName,
                                detectRecord.apiName,
                                "" // 白名单用moduleName_apiName格式
                            )
                            var isInWhite = false
                            if (whiteConfig.getModuleWhite().contains(key)) {
                                isInWhite = true
                            }
                            // buildKey with "*" gives, e.g., "Nav_*", so one whitelist entry
                            // covers all of Nav's APIs.
                            val moduleKey = buildKey(
                                detectRecord.moduleName,
                                "*",
                                "" // 白名单用moduleName_apiName格式
                            )
                            if (!isInWhite && whiteConfig.getModuleWhite().contains(moduleKey)) {
                                isInWhite = true
                            }
                            if (isInWhite) {
                                continue
                            }
                            if (detectRecord.invokeFreq > exceptConfig.getModuleInvokeFreqThreshold()) {
                                trackException(
                                    detectRecord,
                                    "moduleApiInvokeDetect detect high frequency invoke=${detectRecord} bundlePath=${detectRecord.bundlePath}",
                                    ErrorCode.ERROR_CODE_HIGH_FREQUENCY
                                )
                            }
                        }
                        contextMap.clear()
                    }
                } catch (e: Throwable) {
                    AppLogger.error(
                        BusinessType.RN_LOG,
                        TAG,
                        "moduleApiInvokeDetect exception=${e.message}",
                        e
                    )
                }

                try {
                    // Pending bridge calls are not cleared every period; an entry stays until it
                    // is whitelisted, found overdue or closed by recordApiCost.
                    for ((_, contextMap) in apiCostInvokeMap) {
                        for ((key, detectRecord) in contextMap) {
                            val whiteKey = buildKey(
                                detectRecord.moduleName,
                                detectRecord.apiName,
                                "" // 白名单用moduleName_apiName格式
                            )
                            if (whiteConfig.getCostWhite().contains(whiteKey)) {
                                AppLogger.debug(
                                    BusinessType.RN_LOG,
                                    TAG,
                                    "apiCostInvokeDetect ${detectRecord.moduleName}_${detectRecord.apiName} in white list"
                                )
                                // Removing while iterating is allowed, because ConcurrentHashMap
                                // iterators are weakly consistent.
                                contextMap.remove(key)
                                continue
                            }
                            // Time elapsed since the call was recorded. Example: threshold 3000
                            // ms, invokeTime 10000 and a check at 14000 give 4000, so the call is
                            // reported with costDuration 4000 and removed.
                            val duration =
                                System.currentTimeMillis() - detectRecord.invokeTime
                            // costDuration <= 0 means no duration has been set on this record yet.
                            // Because the entry is then removed, a later recordApiCost for the
                            // same call finds nothing and does not report it again.
                            if (duration > exceptConfig.getBridgeDurationThreshold() && detectRecord.costDuration.toInt() <= 0) {
                                val msg =
                                    "apiCostInvokeDetect detect overtime bridge invoke=${detectRecord}"
                                detectRecord.costDuration = duration
                                trackException(
                                    detectRecord,
                                    msg,
                                    ErrorCode.ERROR_CODE_DURATION_TIMEOUT
                                )
                                contextMap.remove(key)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    AppLogger.error(
                        BusinessType.RN_LOG,
                        TAG,
                        "bridgeApiInvokeDetect exception=${e.message}",
                        e
                    )
                }

                try {
                    // Pending JSI calls, checked with the same overdue rule against the bridge
                    // duration threshold; invokeTime here is the callbackId stored by
                    // recordJsiBridgeApiInvokeImpl.
                    val iterator = jsiCostMap.iterator()
                    while (iterator.hasNext()) {
                        val (_, detectRecord) = iterator.next()
                        val key = buildKey(
                            detectRecord.moduleName,
                            detectRecord.apiName,
                            "" // 白名单用moduleName_apiName格式
                        )
                        if (whiteConfig.getCostWhite().contains(key)) {
                            AppLogger.debug(
                                BusinessType.RN_LOG,
                                TAG,
                                "jsiCostDetect ${detectRecord.moduleName}_${detectRecord.apiName} in white list"
                            )
                            iterator.remove()
                            continue
                        }
                        val duration =
                            System.currentTimeMillis() - detectRecord.invokeTime
                        if (duration > exceptConfig.getBridgeDurationThreshold() && detectRecord.costDuration.toInt() <= 0) {
                            val msg =
                                "jsiCostDetect detect overtime bridge invoke=${detectRecord}"
                            detectRecord.costDuration = duration
                            trackException(
                                detectRecord,
                                msg,
                                ErrorCode.ERROR_CODE_DURATION_TIMEOUT
                            )
                            iterator.remove()
                        }
                    }
                } catch (e: Throwable) {
                    AppLogger.error(
                        BusinessType.RN_LOG,
                        TAG,
                        "bridgeApiInvokeDetect exception=${e.message}",
                        e
                    )
                }
            }
        }
        // The first run waits one full period, then runs every period.
        val period = exceptConfig.getDetectPeriodMillis()
        ThreadPools.scheduled.scheduleAtFixedRate(
            task, period, period, TimeUnit.MILLISECONDS
        )
    }

    /**
     * Argument checks run on a new thread per call, so the caller only pays for the gate checks.
     * The argument whitelist matches the bare API name, not "module_api".
     */
    fun postBridgeParamsDetect(
        context: ReactApplicationContext?, params: Any?, moduleName: String, apiName: String,
        isNeedCallback: Boolean
    ) {
        if (!isEnabled() || exceptConfig.getEnableArgsDetect() <= 0) return
        if (whiteConfig.getArgsWhite().contains(apiName)) {
            return
        }
        val task = ArgsExceptDetectTask(context, params, apiName, moduleName, isNeedCallback)
        ThreadManager.executeNewThreadTask(task)
    }

    /**
     * Same gating as postBridgeParamsDetect but for returned values, filtered by the return-params
     * whitelist and run as ReturnParamsExceptDetectTask.
     */
    fun postJsiParamsDetect(
        context: ReactApplicationContext?,
        params: Any?,
        moduleName: String,
        apiName: String,
        isSyncCall: Boolean
    ) {
        if (!isEnabled() || exceptConfig.getEnableArgsDetect() <= 0) return
        if (whiteConfig.getReturnParamsWhite().contains(apiName)) {
            return
        }
        val task =
            ReturnParamsExceptDetectTask(context,
                params,
                apiName,
                moduleName,
                isSyncCall
            )
        ThreadManager.executeNewThreadTask(task)
    }

    /**
     * Runs the argument or return-value check in the caller's thread and reports a failure against
     * a record that gives the report its context. The check result is a triple: pass flag, message
     * and error code.
     */
    fun detectBridgeParams(
        context: ReactApplicationContext?,
        module: String,
        method: String,
        params: HashMap<String, Any?>,
        isSyncRequest: Boolean = true,
        performReturnParamsDetect: Boolean = false
    ) {
        if (!isEnabled()) return
        try {
            var record: DetectRecord? = null
            // A sync call reuses or creates the JSI counter for "module_api". A new one starts at
            // 1, and an existing one is not incremented here.
            if (isSyncRequest) {
                val key = buildKey(module, method, "")
                record = jsiInvokeMap[key]
                if (record == null) {
                    record = DetectRecord(
                        bundleType = "jsi",
                        moduleName = module,
                        apiName = method,
                        invokeFreq = 1
                    )
                    jsiInvokeMap[key] = record
                }
            } else {
                // An async call needs a context to find the bridge counter; without one the check
                // is skipped with a warning.
                if (context == null) {
                    AppLogger.warn(
                        BusinessType.RN_LOG,
                        TAG,
                        "detectBridgeParams detect the reactContext is null"
                    )
                    return
                }
                record = findRecord(context, module, method, bridgeApiInvokeMap)
                if (record == null) {
                    // If there is no counter yet, a record is built only for this report and not
                    // stored. It maps the page-info triple as bundleType = second, bundlePath =
                    // third and pageUrl = first. If no page info is found, the call returns
                    // silently.
                    val pageInfo =
                        RnPageUtils.getRnPageInfo(context) ?: return
                    record = DetectRecord(
                        WeakReference(context),
                        pageInfo.second as String,
                        pageInfo.third as String,
                        pageInfo.first as String,
                        module,
                        method,
                        1,
                        System.currentTimeMillis()
                    )
                }
            }
            val detectResult = if (performReturnParamsDetect) {
                HybridBridgeArgsDetectManager.detectBridgeReturnParams(
                    method, params, isSyncRequest
                )
            } else {
                HybridBridgeArgsDetectManager.detectBridgeParams(
                    method, params, isSyncRequest
                )
            }
            if (!detectResult.first) {
                // record is non-null here, because each branch above either sets it or returns.
                trackException(record!!, detectResult.second ?: "", detectResult.third)
            }
        } catch (e: Throwable) {
            AppLogger.error(
                BusinessType.RN_LOG,
                TAG,
                "detectBridgeParams exception=${e.message}",
                e
            )
        }
    }

    /**
     * 记录RN桥API调用信息：累计调用频率，并按调用时间记录单次调用用于耗时检测
     */
    fun recordBridgeApiInvoke(
        reactContext: ReactApplicationContext,
        moduleName: String,
        apiName: String,
        invokeTime: Long
    ) {
        // The first recorded call starts the periodic task, so detection only runs in processes
        // that make bridge calls.
        if (!isEnabled()) return
        if (!detectStarted) {
            startDetect()
        }
        try {
            // The first call for a key stores a counter at 1, and later calls increment it until
            // the periodic task clears the map. Missing page info returns before anything is
            // counted.
            val detectRecord = findRecord(reactContext, moduleName, apiName, bridgeApiInvokeMap)
            // Page info fetched for a new counter is kept, so the cost record below can reuse it
            // instead of looking it up again.
            var pageInfo = if (detectRecord == null) {
                val info = RnPageUtils.getRnPageInfo(reactContext) ?: return
                val newRecord = DetectRecord(
                    WeakReference(reactContext),
                    info.second as String,
                    info.third as String,
                    info.first as String,
                    moduleName,
                    apiName,
                    1
                )
                getContextMap(reactContext, bridgeApiInvokeMap)[buildKey(moduleName, apiName, "")] = newRecord
                info
            } else {
                detectRecord.invokeFreq++
                null
            }

            // Opens one pending-call entry keyed by invokeTime. recordApiCost finds it only when
            // its callbackId equals the invokeTime passed here.
            val costMap = getContextMap(reactContext, apiCostInvokeMap)
            val costKey = buildKey(moduleName, apiName, invokeTime.toString())
            val costRecord = costMap[costKey]
            if (costRecord == null) {
                val info = pageInfo ?: RnPageUtils.getRnPageInfo(reactContext) ?: return
                pageInfo = info
                costMap[costKey] = DetectRecord(
                    WeakReference(reactContext),
                    info.second as String,
                    info.third as String,
                    info.first as String,
                    moduleName,
                    apiName,
                    1,
                    invokeTime
                )
            } else {
                // An existing entry with the same key is kept unchanged, so its original start
                // time is not reset; the repeat is only logged.
                AppLogger.warn(
                    BusinessType.RN_LOG,
                    TAG,
                    "recordBridgeApiInvokeInfo detect the same bridge has been called multiple times invoke=${costRecord}"
                )
            }
        } catch (e: Throwable) {
            AppLogger.error(
                BusinessType.RN_LOG,
                TAG,
                "recordBridgeApiInvokeInfo exception=${e.message}", e
            )
        }
    }

    /**
     * Closes a pending bridge call. It reports when the measured cost is strictly above the
     * duration threshold, then removes the entry. An unknown key, including one already removed as
     * overdue, is ignored.
     */
    private fun recordCostApiImpl(
        reactContext: ReactApplicationContext,
        moduleName: String,
        apiName: String,
        callbackId: Long,
        costDuration: Long
    ) {
        if (!isEnabled()) return
        try {
            val contextMap = getContextMap(reactContext, apiCostInvokeMap)
            val key = buildKey(moduleName, apiName, callbackId.toString())
            val detectRecord = contextMap[key] ?: return
            detectRecord.costDuration = costDuration
            if (costDuration > exceptConfig.getBridgeDurationThreshold()) {
                trackException(
                    detectRecord,
                    "bridgeApiInvokeDetect detect overtime bridge invoke=${detectRecord}",
                    ErrorCode.ERROR_CODE_DURATION_TIMEOUT
                )
            }
            // Removed whether or not it was reported, so each pending call is closed at most once.
            contextMap.remove(key)
        } catch (e: Throwable) {
            AppLogger.error(
                BusinessType.RN_LOG,
                TAG,
                "recordApiCostInvokeInfo exception=${e.message}", e
            )
        }
    }

    /**
     * 记录RN桥API调用耗时信息
     */
    fun recordApiCost(
        reactContext: ReactApplicationContext,
        moduleName: String,
        apiName: String,
        callbackId: Long,
        costDuration: Long
    ) {
        recordCostApiImpl(reactContext, moduleName, apiName, callbackId, costDuration)
    }

    /**
     * JSI calls have no context, so they use the fixed module name "JsiBridge" and maps not split
     * by context, and trackException reports the JSI threshold for them.
     */
    private fun recordJsiBridgeApiInvokeImpl(callbackId: Long, apiName: String) {
        if (!isEnabled()) return
        if (!detectStarted) {
            startDetect()
        }
        try {
            val moduleName = "JsiBridge"
            var key = buildKey(moduleName, apiName, "")
            var detectRecord = jsiInvokeMap[key]
            if (detectRecord == null) {
                detectRecord = DetectRecord(
                    bundleType = "jsi",
                    moduleName = moduleName,
                    apiName = apiName,
                    invokeFreq = 1
                )
                jsiInvokeMap[key] = detectRecord
            } else {
                // Counted per period like the bridge counters and cleared by the periodic task.
                detectRecord.invokeFreq++
            }

            key = buildKey(moduleName, apiName, callbackId.toString())
            detectRecord = jsiCostMap[key]
            if (detectRecord == null) {
                // invokeTime is set from callbackId, and the periodic task measures the overdue
                // time from it. A repeated callbackId keeps the first entry.
                detectRecord = DetectRecord(
                    bundleType = "jsi",
                    moduleName = moduleName,
                    apiName = apiName,
                    invokeFreq = 1,
                    invokeTime = callbackId
                )
                jsiCostMap[key] = detectRecord
            }
        } catch (e: Throwable) {
            AppLogger.error(
                BusinessType.RN_LOG,
                TAG,
                "recordJsiBridgeApiInvokeInfo exception=${e.message}", e
            )
        }
    }

    /**
     * 记录RN JSI桥API调用信息
     */
    fun recordJsiBridgeApiInvoke(callbackId: Long, apiName: String) {
        recordJsiBridgeApiInvokeImpl(callbackId, apiName)
    }

    /**
     * Closes a pending JSI call: an unknown key returns, a cost strictly above the bridge duration
     * threshold is reported, and the entry is then removed either way.
     */
    private fun recordJsiApiCostImpl(apiName: String, callbackId: Long, costDuration: Long) {
        if (!isEnabled()) return
        try {
            val moduleName = "JsiBridge"
            val key = buildKey(moduleName, apiName, callbackId.toString())
            val detectRecord = jsiCostMap[key] ?: return
            detectRecord.costDuration = costDuration
            if (costDuration > exceptConfig.getBridgeDurationThreshold()) {
                trackException(
                    detectRecord,
                    "recordJsiApiCostInfo detect overtime bridge invoke=${detectRecord}",
                    ErrorCode.ERROR_CODE_DURATION_TIMEOUT
                )
            }
            jsiCostMap.remove(key)
        } catch (e: Throwable) {
            AppLogger.error(
                BusinessType.RN_LOG,
                TAG,
                "recordJsiApiCostInfo exception=${e.message}", e
            )
        }
    }

    /**
     * 记录RN JSI桥API调用耗时信息
     */
    fun recordJsiApiCost(apiName: String, callbackId: Long, costDuration: Long) {
        recordJsiApiCostImpl(apiName, callbackId, costDuration)
    }

    /**
     * Log tag shared by every log line and report in this object.
     */
    private const val TAG = "FendeNexExceptDetectManager"
}
