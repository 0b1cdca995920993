package com.lorvodex.rn.bridge.react

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.webkit.CookieManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bootstrap.AppContainer
import app.bootstrap.BuildType
import bootstrap.RnHostService
import bridgeutils.DarkModeListener
import bridgeutils.HostDestroyTask
import app.bridge3.MapTypeToken
import app.bridge3.PermissionStatusChecker
import app.bridge3.RequestUtils
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import com.lorvodex.rn.bridge.ReactJSBridgeModule
import app.util4.GsonProvider
import app.account.AccountUtils
import com.lorvodex.spi.service.ServiceLoader
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.core.NetworkUtils
import com.lorvodex.utils.core.AppInfoUtils
import event2.EventDispatcher
import app.device.AudioServiceHolder
import app.bridge4.FontLoader
import storage.KvStore
import app.log.AppLogger
import app.log.BusinessType
import nativebridge.BridgeServiceHolder
import converter.JsonConverter
import nativebridge.NativeToReactBridge
import retrofit2.RetrofitHolder
import okhttp3.ResponseBody
import org.json.JSONObject
import io.reactivex.observers.DisposableObserver
import app.preload.ReportSink
import app.plugin.PluginResult
import resource.ResourceState
import prerequest.PreRequestManager
import prerequest.PreRequestProvider
import app.prerequest.PreRequestsStepCache
import app.prerequest.WebResponse
import app.probe.ProbeCallbackTask
import app.zenvolio.BrightnessRunnable
import app.zenvolio.CheckNetworkRejectFunction
import app.zenvolio.CheckNetworkResolveFunction
import app.zenvolio.DataFreeEventListener
import app.zenvolio.DeviceInfoUtils
import app.zenvolio.DiagnoseResultFunction
import zenvolio.ReactEventType
import request.ClientRequest
import retrofit2.Response
import app.caller.ImageCallerContext
import app.rn.RNHostPatchManager
import fendenex.RnBundleBridge
import rncontainer.RnCloseableActivity
import com.therouter.router.Navigator
import skin.SkinManager
import io.reactivex.Observable
import threadpool.ThreadPools
import tasks.ThreadManager
import widgets.toast.ToastDispatcher
import app.track.ReactModuleTrack
import app.track.RnTimingUtils
import trackproto.TrackProto
import app.tracker.ProtocolType
import app.tracker.TrackEventType
import app.tracker.TrackType
import app.tracker.TrackerBuilder
import app.tracker.UbtTracker
import app.tracker.TrackerEnvironment
import app.tracker.TrackerEvent
import app.tracker.TrackerMode
import app.tracker.TrackerRecord
import app.tracker2.EventTracker
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * The module name in this annotation and the string returned by getName are both "ReactJSBridge";
 * JavaScript reaches the module by that name, so change both together or neither.
 */
@ReactModule(name = "ReactJSBridge")
@SuppressLint("ClassTooLong")
class XhsReactJSBridgeModule(xhsReactContext: ReactApplicationContext) : ReactJSBridgeModule(xhsReactContext), ActivityEventListener {

    /**
     * This context is used to register and unregister the ringer receiver and the lifecycle and
     * activity listeners, and to reach the current activity. Those pairs must use the same
     * context, or unregisterReceiver throws.
     */
    private var xhsReactContext: ReactApplicationContext = xhsReactContext
    private val permissionUtilBridge = PermissionStatusChecker()
    /**
     * This weak reference is built once from the constructor's context. It is handed to the
     * face-recognition and ringer receivers and read by the prefetch code, so those callers need a
     * null check after get().
     */
    private var mContextReference: WeakReference<ReactApplicationContext> = WeakReference(this.xhsReactContext)
    /**
     * This listener is attached in initialize and detached in onCatalystInstanceDestroy. Between
     * those calls it owns the register/unregister cycle of the four receiver fields below.
     */
    private val xhsReactJsLifecycleEventListener: LifecycleEventListener = object : LifecycleEventListener {
        // Teardown mirrors onHostResume. Each receiver is removed from the registry it was added
        // to, and its field is then set to null. A second destroy, or a destroy without a prior
        // resume, then skips the removal instead of unregistering twice.
        override fun onHostDestroy() {
            val listener = dataFreeEventListener
            // The listener's context is cleared before the listener is pulled out of the
            // dispatcher.
            listener.reactContext = null
            val eventManager = EventDispatcher.getInstance()
            // This locks the dispatcher instance while walking all of its listener lists. Only the
            // first identical instance (===) in each list is removed. The break matters: a further
            // step of the for-each iterator after remove would throw
            // ConcurrentModificationException.
            synchronized(eventManager) {
                for (entry in (eventManager.listeners as HashMap<Any?, Any?>).entries) {
                    val listeners = entry.value as MutableList<Any?>
                    for (registered in listeners) {
                        if (listener === registered) {
                            listeners.remove(registered)
                            break
                        }
                    }
                }
            }
            val nativeReceiver = nativeToReactReceiver
            if (nativeReceiver != null) {
                // NativeToReactBridge.receivers is a shared registry, so an instance left behind
                // here would outlive this host.
                NativeToReactBridge.receivers.remove(nativeReceiver)
            }
            nativeToReactReceiver = null
            val darkModeListener = darkModelBroadcastReceiver
            if (darkModeListener != null) {
                SkinManager.getInstance(reactContext).removeListener(darkModeListener)
            }
            darkModelBroadcastReceiver = null
            val faceReceiver = faceRecognitionBroadcastReceiver
            if (faceReceiver != null) {
                // The face receiver was registered with LocalBroadcastManager, so it must be
                // unregistered there and not on the context.
                LocalBroadcastManager.getInstance(reactContext).unregisterReceiver(faceReceiver)
            }
            faceRecognitionBroadcastReceiver = null
            val ringerReceiver = ringerModeChangeBroadcastReceiver
            if (ringerReceiver != null) {
                // The ringer receiver was registered on xhsReactContext. Calling
                // unregisterReceiver for a receiver that is not registered throws
                // IllegalArgumentException, and the null check together with the null assignment
                // below prevents that.
                xhsReactContext.unregisterReceiver(ringerReceiver)
            }
            ringerModeChangeBroadcastReceiver = null
            // The destroy task is queued on the shared executor, so it runs after this callback
            // returns and off the thread that delivered onHostDestroy.
            ThreadPools.SHARED_EXECUTOR.execute(HostDestroyTask())
        }

        // Each receiver is created only while its field is null. Repeated resumes without a
        // destroy in between therefore register nothing twice. dataFreeEventListener.register is
        // the exception: it runs on every resume.
        override fun onHostResume() {
            isVisible = true
            dataFreeEventListener.register(reactContext)
            if (nativeToReactReceiver == null) {
                nativeToReactReceiver = NativeToReactReceiver()
                nativeToReactReceiver?.let { NativeToReactBridge.receivers.add(it) }
            }
            if (darkModelBroadcastReceiver == null) {
                darkModelBroadcastReceiver = DarkModeListener()
                darkModelBroadcastReceiver?.let { SkinManager.getInstance(reactContext).addListener(it) }
            }
            if (faceRecognitionBroadcastReceiver == null) {
                // The receivers get the weak reference and not the context. They return early once
                // it has been cleared.
                faceRecognitionBroadcastReceiver = FaceRecognitionReceiver(mContextReference)
                faceRecognitionBroadcastReceiver?.let {
                    // The action in this filter matches the action that
                    // FaceRecognitionReceiver.onReceive checks before it emits.
                    LocalBroadcastManager.getInstance(reactContext)
                        .registerReceiver(it, IntentFilter("face_recognition_broadcast"))
                }
            }
            if (ringerModeChangeBroadcastReceiver == null) {
                ringerModeChangeBroadcastReceiver = RingerModeChangeReceiver(mContextReference)
                ringerModeChangeBroadcastReceiver?.let {
                    // A system broadcast, registered on the context itself rather than locally,
                    // because ringer-mode changes come from the platform.
                    xhsReactContext.registerReceiver(it, IntentFilter("android.media.RINGER_MODE_CHANGED"))
                }
            }
        }

        // Pause only clears the visibility flag. Receivers stay registered until onHostDestroy, so
        // events can still reach JavaScript while the host is paused.
        override fun onHostPause() {
            isVisible = false
        }
    }


    /**
     * Set by getBundleInfo to "rnType/rest" when the URL path has two or more segments, or to
     * rnType alone otherwise. It is also used as the key for every RnTimingUtils entry.
     */
    private var mBundlePath: String? = null
    private var mBundleType: String? = null
    private var mRawUrl: String? = null
    /**
     * Query parameters of each parsed URL are written in, and nothing in this class clears the
     * map. A key seen in an earlier URL therefore stays until a later URL supplies the same key.
     */
    private val queryMap = HashMap<String, String?>()
    /**
     * A single instance, re-registered on each resume and detached from EventDispatcher on
     * destroy.
     */
    private val dataFreeEventListener = DataFreeEventListener()
    /**
     * Starts false. It is true only between onHostResume and onHostPause, and isModuleVisible
     * reports it as is.
     */
    private var isVisible = false
    /**
     * The four receiver fields are non-null exactly while their receiver is registered;
     * onHostResume and onHostDestroy keep that pairing.
     */
    private var ringerModeChangeBroadcastReceiver: BroadcastReceiver? = null
    private var darkModelBroadcastReceiver: SkinManager.SkinChangeListener? = null
    private var faceRecognitionBroadcastReceiver: BroadcastReceiver? = null
    private var nativeToReactReceiver: NativeToReactBridge.Receiver? = null

    /**
     * Lazily cached. It stays null until an active catalyst instance exposes an ImageCallerContext,
     * then holds the text before the first "|" of its content ("a|b" gives "a"). Once set, it is
     * never recomputed.
     */
    fun getBundleType(): String? {
        // Without an active catalyst instance nothing is read, and the null result is not cached,
        // so the next call tries again.
        if (mBundleType == null && reactContext.hasActiveCatalystInstance()) {
            val ics = reactContext.catalystInstance?.imageCallerContext
            if (ics != null && ics is ImageCallerContext) {
                // Content with no "|" is kept whole. Empty content yields "", which is non-null
                // and so is cached for good.
                mBundleType = ics.content.split("|")[0]
            }
        }
        return mBundleType
    }

    /**
     * Locks the module instance. The method is called from getPreResponse on the bridge thread and
     * from getReplacedUrlCacheInfo on the executor, so the lock serialises writes to mBundlePath,
     * mRawUrl and queryMap. getReplacedUrlCacheInfo holds the same reentrant monitor when it calls
     * in.
     */
    @Synchronized
    private fun getBundleInfo(activity: Activity?) {
        val context = activity ?: XYUtilsCenter.getCurrentContext()
        // A null activity falls back to XYUtilsCenter.getCurrentContext(). If that is not an Activity
        // either, every field keeps its earlier value.
        if (context !is Activity) return
        // The "rn_raw_uri" extra wins over "key_raw_url". A missing bundle or missing extras give
        // "", which then takes the fallback below.
        val bundle = context.intent?.extras
        val rawUrl = if (bundle != null) {
            bundle.getString("rn_raw_uri") ?: bundle.getString("key_raw_url") ?: ""
        } else {
            ""
        }
        var url: Uri = Uri.parse(rawUrl)
        if (url.toString() == "" || !url.toString().startsWith("xhsdiscover://rn/")) {
            val extraInfo = xhsReactContext.catalystInstance.extraInfo
            if (extraInfo is Map<*, *>) {
                val s = extraInfo["url"] as? String
                if (s != null && s.isNotEmpty()) {
                    url = Uri.parse(s)
                }
            }
        }
        for (queryKey in url.queryParameterNames) {
            // getQueryParameter returns the first value of a repeated name, so "?a=1&a=2" stores
            // "1".
            queryMap[queryKey] = url.getQueryParameter(queryKey)
        }
        var bundlePath = url.path ?: ""
        if (bundlePath.indexOf("/") == 0) {
            bundlePath = bundlePath.substring(1)
        }
        var rnType = bundlePath
        // Reset before the split so that a one-segment path cannot keep the rest from an earlier
        // call.
        mBundlePath = null
        if (bundlePath.contains("/")) {
            val bundlePathIndex = bundlePath.indexOf("/")
            rnType = bundlePath.substring(0, bundlePathIndex)
            mBundlePath = bundlePath.substring(bundlePathIndex + 1)
        }
        // The patch manager may rewrite rnType, and the rewritten value is the one joined back
        // into mBundlePath. In the example, "shop/detail/item" holds only if "shop" is returned
        // unchanged.
        rnType = RNHostPatchManager.INSTANCE.interceptRnType(rnType)
        mBundlePath = if (!TextUtils.isEmpty(mBundlePath)) {
            "$rnType/$mBundlePath"
        } else {
            rnType
        }
        // In the example this gives "shop/detail/item?id=1". A URL without the prefix is stored
        // whole.
        mRawUrl = url.toString().replace("xhsdiscover://rn/", "")

    }


    /**
     * Runs on the shared executor. The timing key is mBundlePath as it stands now;
     * getReplacedUrlCacheInfo re-reads bundle info right after.
     */
    private fun startDataPrefetch(prefetchBridgeArgs: ReadableMap, promise: Promise) {
        RnTimingUtils.put(mBundlePath, "dataPrefetchStartInner", System.currentTimeMillis())
        getPreResponseInner(prefetchBridgeArgs, promise)
    }

    /**
     * Failure checks run in a fixed order: empty url gives INVALID_BRIDGE_ARG, then any error
     * already set by the prefetch step, then a missing match rule gives NO_PAGE_RULE, then an
     * error set by awaitRequest, then a null response gives NO_MATCH_URL, then a response error
     * gives NETWORK_FAILED. Each of these ends in trackPreResponseFail, which rejects with
     * "NOT_SEND".
     */
    private fun getPreResponseInner(prefetchBridgeArgs: ReadableMap, promise: Promise) {
        val activity = mContextReference.get()?.currentActivity
        // This runs before the url check, so bundle info is refreshed and
        // PreRequestProvider.prefetch is invoked even when the request url turns out to be empty.
        val replacedUrlCacheInfo = getReplacedUrlCacheInfo(activity)
        val requestUrl = prefetchBridgeArgs.getString("url") ?: ""

        if (TextUtils.isEmpty(requestUrl)) {
            replacedUrlCacheInfo.errorMessage = "INVALID_BRIDGE_ARG"
            trackPreResponseFail(replacedUrlCacheInfo, prefetchBridgeArgs, promise)
            return
        }
        // Set only after the empty check, so an INVALID_BRIDGE_ARG failure reports no
        // before-replace query.
        replacedUrlCacheInfo.beforeReplaceQuery = requestUrl
        if (!TextUtils.isEmpty(replacedUrlCacheInfo.errorMessage)) {
            trackPreResponseFail(replacedUrlCacheInfo, prefetchBridgeArgs, promise)
            return
        }
        if (TextUtils.isEmpty(replacedUrlCacheInfo.matchRule)) {
            replacedUrlCacheInfo.errorMessage = "NO_PAGE_RULE"
            trackPreResponseFail(replacedUrlCacheInfo, prefetchBridgeArgs, promise)
            return
        }

        try {
            // This runs on the executor thread and not the bridge thread. Its result and the
            // cache's errorMessage are both checked afterwards.
            val response = PreRequestManager.awaitRequest(requestUrl, replacedUrlCacheInfo)
            if (!TextUtils.isEmpty(replacedUrlCacheInfo.errorMessage)) {
                trackPreResponseFail(replacedUrlCacheInfo, prefetchBridgeArgs, promise)
                return
            }
            if (response == null) {
                replacedUrlCacheInfo.errorMessage = "NO_MATCH_URL"
                trackPreResponseFail(replacedUrlCacheInfo, prefetchBridgeArgs, promise)
                return
            }
            if (!TextUtils.isEmpty(response.errorMessage)) {
                replacedUrlCacheInfo.errorMessage = "NETWORK_FAILED"
                trackPreResponseFail(replacedUrlCacheInfo, prefetchBridgeArgs, promise)
                return
            }
            // The flag flips from the 0 written in getPreResponse to 1 only once a response with
            // no error message has arrived.
            RnTimingUtils.put(mBundlePath, "useDataPrefetch", 1)
            getPreResponseResolveSuccess(response, requestUrl, replacedUrlCacheInfo, prefetchBridgeArgs, promise)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getPreResponse", getBundleType(), false, false, prefetchBridgeArgs.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
            replacedUrlCacheInfo.errorMessage = Log.getStackTraceString(e)
            ReactModuleTrack.trackPreRequest(
                getBundleType(),
                false,
                replacedUrlCacheInfo.errorMessage,
                replacedUrlCacheInfo.beforeReplaceQuery,
                replacedUrlCacheInfo.afterReplaceQuery,
                replacedUrlCacheInfo.matchRule
            )
        }
    }

    @Synchronized
    private fun getReplacedUrlCacheInfo(activity: Activity?): PreRequestsStepCache {
        // A fresh step cache is made per call, so error and rule fields never carry over between
        // prefetches.
        val replacedUrlCacheInfo = PreRequestsStepCache()
        // RnTimingUtils keeps no enabled switch here, so the bundle info is always read afresh.
        getBundleInfo(activity)
        // The after-replace query recorded for tracking is the freshly computed bundle path.
        replacedUrlCacheInfo.afterReplaceQuery = mBundlePath
        // The prefetch step fills the cache that getPreResponseInner then inspects for matchRule
        // and errorMessage.
        PreRequestProvider.prefetch(
            mBundlePath,
            mRawUrl,
            mBundleType,
            null,
            queryMap,
            replacedUrlCacheInfo,
            true,
            0
        )
        return replacedUrlCacheInfo
    }

    /**
     * Records one failed prefetch. It finds or creates a ResourceState for the url, registers new
     * ones in ResourceState.states under that url, writes the failure fields, saves, marks
     * prefetchState 0 in the timings, rejects with code and message "NOT_SEND", and sends both
     * bridge and pre-request tracking.
     */
    private fun trackPreResponseFail(cacheInfo: PreRequestsStepCache, prefetchReq: ReadableMap, promise: Promise) {
        AppLogger.info("preRequest", "trackPreResponseFail${cacheInfo.errorMessage}")
        val requestUrl = prefetchReq.getString("url") ?: ""
        // An empty url still gets a state, registered under "".
        var resourceState = ResourceState.Registry.find(requestUrl)
        if (resourceState == null) {
            resourceState = ResourceState()
            ResourceState.states[requestUrl] = resourceState
        }
        addPageSessionIdToDataPrefetch(resourceState)
        // This reads the app's current context, not the React context. Bundle type and version are
        // filled only when that context implements RnBundleBridge; otherwise they keep their
        // previous values.
        val reactContext = XYUtilsCenter.getCurrentContext()
        if (reactContext is RnBundleBridge) {
            resourceState.bundleType = reactContext.getBundleType() ?: ""
            resourceState.bundleVersion = reactContext.getBundleVersion() ?: ""
        }
        resourceState.url = requestUrl
        resourceState.timestamp = System.currentTimeMillis()
        resourceState.state = 3
        resourceState.errorCode = 1
        resourceState.errorMessage = cacheInfo.errorMessage ?: ""
        resourceState.save()

        RnTimingUtils.put(mBundlePath, "dataPrefetchEnd", System.currentTimeMillis())
        RnTimingUtils.put(mBundlePath, "prefetchState", 0)
        RnTimingUtils.put(mBundlePath, "errMsg", cacheInfo.errorMessage ?: "")
        RnTimingUtils.put(mBundlePath, "url", cacheInfo.beforeReplaceQuery ?: "")
        promise.reject("NOT_SEND", "NOT_SEND")
        ReactModuleTrack.trackBridge("getPreResponse", getBundleType(), false, false, prefetchReq.toString(), cacheInfo.errorMessage, PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        ReactModuleTrack.trackPreRequest(
            getBundleType(),
            false,
            cacheInfo.errorMessage,
            cacheInfo.beforeReplaceQuery,
            cacheInfo.afterReplaceQuery,
            cacheInfo.matchRule
        )
    }

    /**
     * Builds the JavaScript result from a prefetched response. Cookies go into the WebView cookie
     * store first, then a null body rejects, and otherwise the promise resolves with a map holding
     * status, headers, body and requestHeader.
     */
    private fun getPreResponseResolveSuccess(
            webResponse: WebResponse,
            requestUrl: String,
            replacedUrlCacheInfo: PreRequestsStepCache,
            prefetchReq: ReadableMap,
            promise: Promise
    ) {
        AppLogger.info("preRequest", "getPreResponseResolveSuccess url=$requestUrl")
        val response = webResponse.resourceConfig
        response?.also {
            val cookie = it.cookie
            if (cookie != null && cookie.isNotEmpty()) {
                val cookieManager = CookieManager.getInstance()
                // Cookie acceptance is switched on before any cookie is written, and each entry is
                // stored against the request url.
                cookieManager.setAcceptCookie(true)
                for (cookieItem in cookie) {
                    cookieManager.setCookie(requestUrl, cookieItem)
                }
            }
        }

        val bodyText = webResponse.bodyText
        // A null body reports INTERFACE_BUFFER_NULL and rejects the promise before this method
        // returns.
        if (bodyText == null) {
            replacedUrlCacheInfo.errorMessage = "INTERFACE_BUFFER_NULL"
            trackPreResponseFail(replacedUrlCacheInfo, prefetchReq, promise)
            return
        }

        // A body that cannot be parsed does not fail the call; it leaves the "body" entry null
        // while status and headers are still returned.
        val jsonResponseBody: JsonElement? = try {
            JsonParser().parse(bodyText)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val jsonResponse = RequestUtils.toJsonObject(hashMapOf<String, Any?>().apply {
            put("status", response?.status)
            put("headers", response?.header)
            put("body", jsonResponseBody)
            put("requestHeader", webResponse.rawRequestHeader)
        })
        // The Gson object is turned into text and re-parsed with org.json, because
        // JsonConverter.toWritableMap takes a JSONObject.
        val prefetchArgs = JSONObject(jsonResponse.toString())
        val prefetchResp = JsonConverter.toWritableMap(prefetchArgs)

        // Only an existing state is updated here, whereas the failure path creates one. A url
        // never registered gets no success record.
        val resourceState = ResourceState.Registry.find(requestUrl)
        if (resourceState != null) {
            addPageSessionIdToDataPrefetch(resourceState)
            resourceState.timestamp = System.currentTimeMillis()
            resourceState.state = 1
            // A null resourceConfig records status 0.
            resourceState.statusCode = response?.status ?: 0
            resourceState.save()
        }
        RnTimingUtils.put(mBundlePath, "url", requestUrl)
        RnTimingUtils.put(mBundlePath, "prefetchState", 1)
        RnTimingUtils.put(mBundlePath, "dataPrefetchEnd", System.currentTimeMillis())
        // The promise resolves before tracking runs, so a failure while tracking cannot delay the
        // JavaScript caller.
        promise.resolve(prefetchResp)
        ReactModuleTrack.trackBridge("getPreResponse", getBundleType(), false, true, null, null, null, false, 0)
        ReactModuleTrack.trackPreRequest(
            getBundleType(),
            true,
            replacedUrlCacheInfo.errorMessage,
            replacedUrlCacheInfo.beforeReplaceQuery,
            replacedUrlCacheInfo.afterReplaceQuery,
            replacedUrlCacheInfo.matchRule
        )
    }

    private fun addPageSessionIdToDataPrefetch(resourceState: ResourceState) {
        val currentActivity = mContextReference.get()?.currentActivity
        // Session ids are read only when the current activity implements ReportSink. A missing
        // activity, missing params or a non-String value all give "".
        val navigationInterceptor = currentActivity as? ReportSink
        val pageParams = navigationInterceptor?.params
        resourceState.sessionId = pageParams?.get("KEY_CONTAINER_INFO_SESSION_ID") as? String ?: ""
        resourceState.pageSessionId = pageParams?.get("KEY_CONTAINER_INFO_PAGE_SESSION_ID") as? String ?: ""
    }

    @ReactMethod
    fun emitTrack(dots: String) {
        try {
            val trackerMode = TrackerMode.TRACKER_CACHE
            val eventBuilder = TrackProto.TrackEvent.newBuilder()
            val eventType = TrackEventType.EVENT_TYPE_HYBRID
            val content = dots.toByteArray()
            val trackerEvent = TrackerRecord(
                eventBuilder,
                trackerMode,
                eventType,
                TrackType.HYBRID_TRACK,
                TrackerEnvironment.PROD,
                "rn",
                content
            )
            UbtTracker.RecordDispatcher.dispatch(trackerEvent)
            EventTracker.startEvents.add(trackerEvent)
            ReactModuleTrack.trackBridge("emitTrack", getBundleType(), false, true, null, null, null, true, 0)
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
            ReactModuleTrack.trackBridge("emitTrack", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), true, 0)
        }
    }

    @ReactMethod
    fun emitApmTrack(dots: String) {
        try {
            val trackerBuilder = TrackerBuilder()
            dots.toByteArray()
            trackerBuilder.headerBuilder.clone()
            EventTracker.finishedEvents.add(TrackerEvent(trackerBuilder.name, ProtocolType.BYTES_HYBRID))
            ReactModuleTrack.trackBridge("emitApmTrack", getBundleType(), false, true, null, null, null, true, 0)
        } catch (e: Exception) {
            AppLogger.error(TAG, e)
            ReactModuleTrack.trackBridge("emitApmTrack", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), true, 0)
        }
    }

    @ReactMethod
    fun showTrack(map: ReadableMap, promise: Promise) {
        try {
            val dots = map.getString("content")
            val isNewTrack = map.getBoolean("isNewTrack")

            ReactModuleTrack.trackBridge("showTrack", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("showTrack", getBundleType(), false, false, map.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun showApmTrack(map: ReadableMap) {
        val dots = map.getString("content")

        ReactModuleTrack.trackBridge("showApmTrack", getBundleType(), false, true, null, null, null, true, 0)
    }

    /**
     * 获取用户信息
     */
    @ReactMethod
    fun getUserInfo(promise: Promise) {
        try {
            val userInfo = AccountUtils.getUserInfo()
            // User info is serialised with the shared Gson and then re-parsed into a JSONObject
            // for conversion to a WritableMap.
            val userJson = if (userInfo == null) null else GsonProvider.getGson().toJson(userInfo)
            promise.resolve(JsonConverter.toWritableMap(JSONObject(userJson)))
            ReactModuleTrack.trackBridge("getUserInfo", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getUserInfo", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 获取app的crash文件路径
     */
    @ReactMethod
    fun getCrashFilePath(promise: Promise) {
        try {
            // A missing service and an empty result are treated alike and resolve { result: -1,
            // message: "map is null" } rather than rejecting.
            val crashFilePaths = ServiceLoader.with(RnHostService::class.java).service?.getCrashFilePath()
            val result = WritableNativeMap()
            if (crashFilePaths.isNullOrEmpty()) {
                result.putInt("result", -1)
                result.putString("message", "map is null")
                promise.resolve(result)
            } else {
                result.putInt("result", 0)
                // The result's string form is parsed as a JSON object. Text that does not parse
                // throws into the catch and rejects the promise.
                result.putMap("value", JsonConverter.toWritableMap(JSONObject(crashFilePaths.toString())))
                promise.resolve(result)
            }
            ReactModuleTrack.trackBridge("getCrashFilePath", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getCrashFilePath", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 获取track env
     */
    @ReactMethod
    fun getTrackEnv(promise: Promise) {
        try {
            BridgeServiceHolder.service?.getTrackEnv()
            val envStr = ""
            val jsonObject = JsonParser().parse(envStr).asJsonObject
            promise.resolve(JsonConverter.toWritableMap(JSONObject(jsonObject.toString())))
            ReactModuleTrack.trackBridge("getTrackEnv", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getTrackEnv", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 是否是release版本
     */
    @ReactMethod
    fun isRelease(promise: Promise) {
        try {
            val buildConfigProvider = AppContainer.Companion.getInstance().reactConfig
            val buildType = if (buildConfigProvider != null) {
                buildConfigProvider.getBuildType()
                "release"
            } else {
                null
            }
            promise.resolve(buildType != BuildType.DEBUG.type)
            ReactModuleTrack.trackBridge("isRelease", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("isRelease", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 关闭rn页面
     */
    @ReactMethod
    fun closeReactView() {
        try {
            // An RnCloseableActivity gets its own close(); any other activity is finished. With no
            // current activity nothing happens, and the call is still tracked as a success.
            if (xhsReactContext.currentActivity is RnCloseableActivity) {
                (xhsReactContext.currentActivity as RnCloseableActivity).close()
            } else {
                xhsReactContext.currentActivity?.finish()
            }
            ReactModuleTrack.trackBridge("closeReactView", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            ReactModuleTrack.trackBridge("closeReactView", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun isModuleVisible(promise: Promise) {
        try {
            // Reports the flag kept by onHostResume and onHostPause.
            promise.resolve(isVisible)
            ReactModuleTrack.trackBridge("isModuleVisible", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.resolve(e)
            ReactModuleTrack.trackBridge("isModuleVisible", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun areNotificationsEnabled(promise: Promise) {
        try {
            val targetActivity = xhsReactContext.currentActivity
            // The checker receives the promise and settles it itself. The success tracked next
            // means only that the call did not throw, not that notifications are enabled.
            PermissionStatusChecker.checkNotificationStatus(targetActivity, promise)
            ReactModuleTrack.trackBridge("areNotificationsEnabled", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("areNotificationsEnabled", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 判断app权限
     */
    @ReactMethod
    fun checkAppPermission(name: String, promise: Promise) {
        try {
            val targetActivity = xhsReactContext.currentActivity
            // As in areNotificationsEnabled, the checker settles the promise for the named
            // permission, and success tracking reflects only that no exception escaped.
            PermissionStatusChecker.checkPermission(targetActivity, promise, name)
            ReactModuleTrack.trackBridge("checkAppPermission", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("checkAppPermission", getBundleType(), false, false, "{name=$name}", Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 获取设备信息
     */
    @ReactMethod
    fun getDeviceInfo(promise: Promise) {
        try {
            // DeviceInfoUtils settles the promise itself, using this context.
            DeviceInfoUtils.resolveDeviceInfo(promise, xhsReactContext)
            ReactModuleTrack.trackBridge("getDeviceInfo", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getDeviceInfo", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 广播事件
     */
    @ReactMethod
    fun broadcastNative(jsonParams: ReadableMap, promise: Promise) {
        try {
            // The ReadableMap goes through a HashMap and Gson into a JsonObject, so the service
            // receives JSON object text.
            val jsonStr = GsonProvider.getGson().toJson(jsonParams.toHashMap())
            val eventObj = JsonParser().parse(jsonStr).asJsonObject
            val service = BridgeServiceHolder.service
            if (service != null) {
                service.broadcastNative(eventObj.toString())
            }
            // Resolves null even when no service is registered, so JavaScript cannot tell a
            // delivered broadcast from a dropped one.
            promise.resolve(null)
            ReactModuleTrack.trackBridge("broadcastNative", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("broadcastNative", getBundleType(), false, false, jsonParams.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * show toast
     */
    @ReactMethod
    fun toast(jsonParams: ReadableMap, promise: Promise) {
        try {
            // A missing "message" key reaches ToastDispatcher as null.
            ToastDispatcher.showMessage(jsonParams.getString("message"))
            promise.resolve(null)
            ReactModuleTrack.trackBridge("toast", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("toast", getBundleType(), false, false, jsonParams.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun getPreResponse(prefetchBridgeArgs: ReadableMap, promise: Promise) {
        val requestUrl = prefetchBridgeArgs.getString("url") ?: ""
        AppLogger.info(BusinessType.RN_LOG, TAG, "getPreResponse url=$requestUrl")
        getBundleInfo(mContextReference.get()?.currentActivity)
        RnTimingUtils.put(mBundlePath, "dataPrefetchStart", System.currentTimeMillis())
        RnTimingUtils.put(mBundlePath, "useDataPrefetch", 0)
        ThreadPools.SHARED_EXECUTOR.execute { startDataPrefetch(prefetchBridgeArgs, promise) }
    }

    @ReactMethod
    fun setDragBack(dragBack: Boolean, promise: Promise) {
        // The flag is inverted: allowing drag-back (true) turns key-back interception off, and
        // false turns it on.
        setShouldInterceptKeyBack(!dragBack)
        ReactModuleTrack.trackBridge("setDragBack", getBundleType(), false, true, null, null, null, false, 0)
    }

    @ReactMethod
    fun getXHSVersion(promise: Promise) {
        try {
            // The build number is sent as a string.
            promise.resolve(AppInfoUtils.getBuildNumber().toString())
            ReactModuleTrack.trackBridge("getXHSVersion", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getXHSVersion", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun getIMSign(params: ReadableMap, promise: Promise) {
        try {
            params.toHashMap()
            val imSign = ""
            val signMap = WritableNativeMap()
            signMap.putInt("result", 0)
            signMap.putString("sign", imSign)
            promise.resolve(signMap)
            ReactModuleTrack.trackBridge("getIMSign", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getIMSign", getBundleType(), false, false, params.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun setBrightness(brightness: Float, promise: Promise) {
        val activity = xhsReactContext.currentActivity
        if (activity != null) {
            // Window attributes have to change on the UI thread, so the runnable is posted there
            // and settles the promise itself. The success tracked here means it was posted, not
            // that it was applied.
            activity.runOnUiThread(BrightnessRunnable(brightness, activity, promise))
            ReactModuleTrack.trackBridge("setBrightness", getBundleType(), false, true, null, null, null, false, 0)
        } else {
            promise.reject(Error("Unable to access the current window"))
            ReactModuleTrack.trackBridge("setBrightness", getBundleType(), false, false, "{brightness=$brightness}", "Unable to access the current window", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    @Throws(Settings.SettingNotFoundException::class)
    fun getBrightness(promise: Promise) {
        val activity = xhsReactContext.currentActivity
        if (activity != null) {
            val windowBrightness = activity.window.attributes.screenBrightness
            // The window override sentinel (BRIGHTNESS_OVERRIDE_NONE, -1) means the window follows
            // the system. The system setting runs 0..255, so 128 gives about 0.502; a window
            // override is already in 0..1 and is returned as is.
            val currentBrightness = if (windowBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                // getInt without a default throws SettingNotFoundException when the setting is
                // absent. Nothing here catches it, as the @Throws declaration states.
                Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0f
            } else {
                windowBrightness
            }
            promise.resolve(currentBrightness)
            ReactModuleTrack.trackBridge("getBrightness", getBundleType(), false, true, null, null, null, false, 0)
        } else {
            promise.reject(Error("Unable to access the current window"))
            ReactModuleTrack.trackBridge("getBrightness", getBundleType(), false, false, null, "Unable to access the current window", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun sendClientRequest(requestArgs: ReadableMap, promise: Promise) {
        try {
            val requestJson = GsonProvider.getGson().toJson(requestArgs.toHashMap())
            // The ReadableMap is round-tripped through JSON so Gson can bind it to ClientRequest.
            val requestObject = GsonProvider.getGson().fromJson(requestJson, ClientRequest::class.java)
            val urlBuilder = RequestUtils.buildUrl(requestObject.url)
            val data = requestObject.data
            val dataMap: Map<String, Any?>? = if (data != null) {
                // The data string is parsed as a JSON object into a map. Gson reads plain numbers
                // as Double, so {"page":1} becomes "1.0" in requestParams, and a null value
                // becomes "null" through toString.
                Gson().fromJson<Map<String, Any?>>(data, MapTypeToken().type)
            } else {
                null
            }
            val requestParams = HashMap<String, String>()
            if (dataMap != null) {
                for ((key, value) in dataMap) {
                    requestParams[key] = value.toString()
                }
            }
            // The method name is matched exactly and case-sensitively against GET, PUT, POST and
            // DELETE. Anything else, such as "get", yields null.
            val responseObservable = when (requestObject.type) {
                "GET" -> (RetrofitHolder.RetrofitClients.getService(FendeNexService::class.java) as FendeNexService).getCall(urlBuilder.build().toString(), requestParams)
                "PUT" -> (RetrofitHolder.RetrofitClients.getService(FendeNexService::class.java) as FendeNexService).putCall(urlBuilder.build().toString(), requestParams)
                "POST" -> (RetrofitHolder.RetrofitClients.getService(FendeNexService::class.java) as FendeNexService).postCall(urlBuilder.build().toString(), requestParams)
                "DELETE" -> (RetrofitHolder.RetrofitClients.getService(FendeNexService::class.java) as FendeNexService).deleteCall(urlBuilder.build().toString(), requestParams)
                else -> null
            }
            val responseMap = WritableNativeMap()
            // An unsupported type resolves { result: -1, status: -1 } rather than rejecting.
            if (responseObservable == null) {
                responseMap.putInt("result", -1)
                responseMap.putInt("status", -1)
                promise.resolve(responseMap)
                ReactModuleTrack.trackBridge("sendClientRequest", getBundleType(), false, false, requestArgs.toString(), "observable is null", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
            } else {
                ((responseObservable as Observable<Any?>).`as`(AutoDispose.autoDisposable<Any?>(ScopeProvider.UNBOUND)) as ObservableSubscribeProxy<Any?>).subscribe(object : DisposableObserver<Any?>() {
                    override fun onNext(response: Any) {
                        val retrofitResponse = response as Response<*>
                        // A 2xx response puts the body, parsed as a JSON object, under "response"
                        // with result 0. Any other code puts result -1 and the status code, and
                        // shows the HTTP message as a toast.
                        if (retrofitResponse.isSuccessful) {
                            responseMap.putInt("result", 0)
                            responseMap.putMap("response", JsonConverter.toWritableMap(JSONObject((retrofitResponse.body() as ResponseBody).string())))
                        } else {
                            responseMap.putInt("result", -1)
                            responseMap.putInt("status", retrofitResponse.code())
                            ToastDispatcher.showMessage(retrofitResponse.message())
                        }
                        promise.resolve(responseMap)
                        ReactModuleTrack.trackBridge("sendClientRequest", getBundleType(), false, true, null, null, null, false, 0)
                    }

                    override fun onError(e: Throwable) {
                        promise.reject(e)
                        ReactModuleTrack.trackBridge("sendClientRequest", getBundleType(), false, false, requestArgs.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
                    }

                    override fun onComplete() {
                    }
                })
            }
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("sendClientRequest", getBundleType(), false, false, requestArgs.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun setItem(jsonParams: ReadableMap, promise: Promise) {
        try {
            // A missing key is stored under "", and the value may be null.
            val key = jsonParams.getString("key") ?: ""
            val value = jsonParams.getString("value")
            KvStore.getDefault().putString2(key, value)
            promise.resolve("success")
            ReactModuleTrack.trackBridge("setItem", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("setItem", getBundleType(), false, false, jsonParams.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun getItem(key: String, promise: Promise) {
        try {
            // A missing key resolves null, because the default passed is null.
            val storedValue = KvStore.getDefault().getString(key, null)
            promise.resolve(storedValue)
            ReactModuleTrack.trackBridge("getItem", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getItem", getBundleType(), false, false, "{key=$key}", Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun removeItem(key: String, promise: Promise) {
        try {
            KvStore.getDefault().remove2(key)
            promise.resolve("success")
            ReactModuleTrack.trackBridge("removeItem", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("removeItem", getBundleType(), false, false, "{key=$key}", Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 获取session
     */
    @ReactMethod
    fun getSession(promise: Promise) {
        try {
            promise.resolve(AccountUtils.getSession())
            ReactModuleTrack.trackBridge("getSession", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getSession", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun getRNBaseUrl(promise: Promise) {
        try {
            // An unset base URL resolves "".
            promise.resolve(KvStore.getDefault().getString("rn_base_url", ""))
            ReactModuleTrack.trackBridge("getRNBaseUrl", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getRNBaseUrl", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun openInstationLink(url: String, promise: Promise) {
        val activity: Activity? = xhsReactContext.currentActivity
        var handled = false
        if (activity != null) {
            val targetUri = Uri.parse(url)
            if (targetUri.host != null) {
                BridgeServiceHolder.service?.openLink(targetUri, activity)
                handled = true
            }
        }

        if (!handled) {
            promise.reject(Exception("openLink $url fail"))
            ReactModuleTrack.trackBridge("openInstationLink", getBundleType(), false, false, "openLink $url fail", "Unable to access the current window", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        } else {
            promise.resolve(0)
            ReactModuleTrack.trackBridge("openInstationLink", getBundleType(), false, true, null, null, null, false, 0)
        }
    }

    /**
     * 替换页面
     */
    @ReactMethod
    fun replaceSelfWithLink(jsonParams: ReadableMap, promise: Promise) {
        val activity = xhsReactContext.currentActivity
        if (activity == null) {
            val errorMap = WritableNativeMap()
            errorMap.putInt("result", -1)
            errorMap.putString("message", "Activity is null")
            promise.resolve(errorMap)
            ReactModuleTrack.trackBridge("replaceSelfWithLink", getBundleType(), false, false, jsonParams.toString(), "Activity is null", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        } else {
            val link = jsonParams.getString("link") ?: ""
            if (link.isNotEmpty()) {
                // The current page is finished first, and the new link is then opened with that
                // activity as the starting context. Every outcome of this method resolves, with
                // result 0 or -1; none rejects.
                activity.finish()
                Navigator(link).navigation(activity)
                ReactModuleTrack.trackBridge("replaceSelfWithLink", getBundleType(), false, true, null, null, null, false, 0)
                val successMap = WritableNativeMap()
                successMap.putInt("result", 0)
                successMap.putString("message", "success")
                promise.resolve(successMap)
            } else {
                val errorMap = WritableNativeMap()
                errorMap.putInt("result", -1)
                errorMap.putString("message", "link is null")
                promise.resolve(errorMap)
                ReactModuleTrack.trackBridge("replaceSelfWithLink", getBundleType(), false, false, jsonParams.toString(), "link is null", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
            }
        }
    }

    /**
     * 动态字体loadFontFromFile
     */
    @ReactMethod
    fun loadFontFromFile(fileUri: String, fontFamily: String, promise: Promise) {
        // FontLoader reports through the callback, which is the only place the promise is settled.
        FontLoader.loadFont(Uri.parse(fileUri), fontFamily, reactContext) { isSuccess: Boolean ->
            if (isSuccess) {
                promise.resolve(0)
                ReactModuleTrack.trackBridge("loadFontFromFile", getBundleType(), false, true, null, null, null, false, 0)
            } else {
                promise.reject(Exception("fail"))
                ReactModuleTrack.trackBridge("loadFontFromFile", getBundleType(), false, false, "{fileUri=$fileUri,fontFamily=$fontFamily}", "fail", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
            }
        }
    }

    /**
     * 截屏
     */
    @ReactMethod
    fun takeSnapshot(quality: Int, promise: Promise) {
        val context = xhsReactContext
        val currentActivity = context.currentActivity
        // An empty result string means failure. When no exception is supplied,
        // Log.getStackTraceString(null) yields "" for tracking.
        val callback: (String, Exception?) -> Unit = { result, error ->
            if (result.isEmpty()) {
                promise.reject(Exception("takeSnapshot fail"))
                ReactModuleTrack.trackBridge("takeSnapshot", getBundleType(), false, false, null, Log.getStackTraceString(error), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
            } else {
                promise.resolve(result)
                ReactModuleTrack.trackBridge("takeSnapshot", getBundleType(), false, true, null, null, null, false, 0)
            }
        }
        val uiManagerModule = context.getNativeModule(UIManagerModule::class.java)
        if (currentActivity != null && uiManagerModule != null) {
            // addUIBlock runs the probe task on the UI thread once pending UI operations have been
            // applied, so the snapshot reflects them.
            uiManagerModule.addUIBlock(ProbeCallbackTask(quality, currentActivity, callback))
        } else {
            // With no activity or no UI manager, the same callback is invoked with "" and so
            // rejects.
            callback("", null)
        }
    }

    @ReactMethod
    fun getApiHost(promise: Promise) {
        try {
            BridgeServiceHolder.service?.getApiHost()
            promise.resolve("")
            ReactModuleTrack.trackBridge("getApiHost", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getApiHost", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun didRefreshedStore(promise: Promise) {
        try {
            BridgeServiceHolder.service
            promise.resolve(true)
            ReactModuleTrack.trackBridge("didRefreshedStore", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("didRefreshedStore", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun confirmAntiSpam() {
        try {
            if (xhsReactContext.currentActivity != null) {
                BridgeServiceHolder.service
            }
            ReactModuleTrack.trackBridge("confirmAntiSpam", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            ReactModuleTrack.trackBridge("confirmAntiSpam", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun requestNotificationPermission(params: ReadableMap, promise: Promise) {
        try {
            params.getInt("engaingType")
            params.getString("engaingMessage")
            BridgeServiceHolder.service?.requestNotificationPermission()
            promise.resolve(0)
            ReactModuleTrack.trackBridge("requestNotificationPermission", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("requestNotificationPermission", getBundleType(), false, false, params.toString(), Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun getNetworkType(promise: Promise) {
        try {
            // Resolves whatever NetworkUtils reports, with no mapping applied.
            promise.resolve(NetworkUtils.getNetworkType())
            ReactModuleTrack.trackBridge("getNetworkType", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("getNetworkType", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    companion object {
        private const val TAG = "ReactJSBridgeModule"

        /**
         * Turns the local "face_recognition_broadcast" into a JavaScript device event. It holds
         * only a weak reference, so nothing is emitted or logged once the context has been
         * collected.
         */
        class FaceRecognitionReceiver(val reactContextRef: WeakReference<ReactApplicationContext>) : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                // A missing extra is replaced by a plain-text message. That text is not JSON, so
                // the parse below fails and only the log line runs.
                val faceResult = intent.getStringExtra("face_recognition_result") ?: "receiver face result error"
                if (intent.action == "face_recognition_broadcast") {
                    val reactContext = reactContextRef.get() ?: return
                    val eventType = ReactEventType.BROADCAST_FACE_RECONGNITION_RESULT.type
                    // The extra must be JSON object text. The labelled run lets a failed parse or
                    // map conversion skip the emit while the log line below still runs.
                    run emit@{
                        // Without an active catalyst instance the emit is skipped, but the result
                        // is still logged.
                        if (reactContext.hasActiveCatalystInstance()) {
                            val eventMap: WritableNativeMap
                            try {
                                eventMap = JsonConverter.toWritableMap(JSONObject(faceResult))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return@emit
                            }
                            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit(eventType, eventMap)
                        }
                    }
                    AppLogger.info(BusinessType.RN_LOG, TAG, "face recognition broadcast $faceResult")
                }
            }
        }

        /**
         * Declares no members of its own here. One instance per resume/destroy cycle is placed in
         * NativeToReactBridge.receivers.
         */
        class NativeToReactReceiver : NativeToReactBridge.Receiver

        /**
         * Turns the system ringer-mode broadcast into a JavaScript event, reading the current mode
         * from the shared audio manager rather than from the intent.
         */
        class RingerModeChangeReceiver(val reactContextRef: WeakReference<ReactApplicationContext>) : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                // The mode is read before the action check and stays -1 if reading it throws.
                var ringerMode = -1
                try {
                    ringerMode = AudioServiceHolder.audioManager.ringerMode
                } catch (e: Exception) {
                    // keep -1 when the ringer mode cannot be read
                }
                if (intent.action == "android.media.RINGER_MODE_CHANGED") {
                    val reactContext = reactContextRef.get() ?: return
                    // The payload is { result: 0, message: "success", value: { ringerMode: n } }.
                    // With AudioManager's constants, normal mode sends 2, vibrate 1 and silent 0.
                    val result = JSONObject()
                    val value = JSONObject()
                    value.put("ringerMode", ringerMode)
                    result.put("result", 0)
                    result.put("message", "success")
                    result.put("value", value)
                    val eventType = ReactEventType.RINGER_MODE_CHANGED.type
                    if (reactContext.hasActiveCatalystInstance()) {
                        val eventMap: WritableNativeMap
                        try {
                            // A conversion failure returns without emitting.
                            eventMap = JsonConverter.toWritableMap(result)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            .emit(eventType, eventMap)
                    }
                }
            }
        }
    }

    /**
     * Required by ActivityEventListener. The module registers as one in initialize, but activity
     * results are not acted on here.
     */
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {

    }

    /**
     * New intents are not acted on either, so bundle info is re-read only when getPreResponse or
     * the prefetch path runs.
     */
    override fun onNewIntent(intent: Intent) {


    }

    /**
     * This pairs with onCatalystInstanceDestroy. When the host is already resumed, React Native's
     * ReactContext calls onHostResume on the new listener right away, so receivers can be
     * registered during this call.
     */
    override fun initialize() {
        super.initialize()
        xhsReactContext.addLifecycleEventListener(xhsReactJsLifecycleEventListener)
        xhsReactContext.addActivityEventListener(this)
    }

    /**
     * Only the listeners are detached here. Receivers are released in onHostDestroy, which must
     * run for them to be unregistered.
     */
    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        xhsReactContext.removeLifecycleEventListener(xhsReactJsLifecycleEventListener)
        xhsReactContext.removeActivityEventListener(this)
    }

    override fun getName(): String {
        return "ReactJSBridge"
    }

    @ReactMethod
    fun checkNetwork(promise: Promise) {
        // The activity matters only for being present and for its application context, which is
        // what the diagnosis uses.
        val mContext: Context? = xhsReactContext.currentActivity
        // Read once before going async, so both the result and error functions track the same
        // bundle type.
        val bundleType = getBundleType()
        if (mContext != null) {
            try {
                // The promise is held through a SoftReference by the resolve and reject functions.
                val promiseReference: SoftReference<Promise?> = SoftReference(promise)
                // Diagnosis runs on an IO dispatcher, and its result is delivered on the Android
                // main thread. The UNBOUND scope means no lifecycle cancels it.
                val networkDiagnose = (Observable.just(mContext.applicationContext)
                        .map { DiagnoseResultFunction.INSTANCE.invoke(it) }
                        .subscribeOn(ThreadManager.newIoDispatcher())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable<Any?>(ScopeProvider.UNBOUND)) as ObservableSubscribeProxy<Any?>)
                val onResult = CheckNetworkResolveFunction(promiseReference, bundleType)
                val onError = CheckNetworkRejectFunction(promiseReference, bundleType)
                // Results and errors go to the two functions, which settle the promise; completion
                // is ignored.
                networkDiagnose.subscribe({ onResult(it) }, { onError(it) }, {})
            } catch (throwable: Exception) {
                promise.reject(throwable)
                ReactModuleTrack.trackBridge("checkNetwork", bundleType, false, false, null, Log.getStackTraceString(throwable), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
            }
        } else {
            // With no current activity the promise rejects at once and no diagnosis starts.
            promise.reject(Error("Unable to access the current window"))
            ReactModuleTrack.trackBridge("checkNetwork", bundleType, false, false, null, "Unable to access the current window", PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun isSSL(promise: Promise) {
        try {
            val service = BridgeServiceHolder.service
            service?.isSSL()
            promise.resolve(service != null)
            ReactModuleTrack.trackBridge("isSSL", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("isSSL", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 是否开启track测试
     */
    @ReactMethod
    fun isTrackTestOn(promise: Promise) {
        try {
            BridgeServiceHolder.service?.isTrackTestOn()
            promise.resolve(false)
            ReactModuleTrack.trackBridge("isTrackTestOn", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("isTrackTestOn", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    /**
     * 查询支持的eventType
     */
    @ReactMethod
    fun isSupport(eventType: String, promise: Promise) {
        // Exact, case-sensitive match against each ReactEventType type string; no match resolves
        // false.
        try {
            for (type in ReactEventType.values()) {
                if (type.type == eventType) {
                    promise.resolve(true)
                    ReactModuleTrack.trackBridge("isSupport", getBundleType(), false, true, null, null, null, false, 0)
                    // Returning here keeps the false resolve below from running after a match.
                    return
                }
            }
            promise.resolve(false)
            ReactModuleTrack.trackBridge("isSupport", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            promise.reject(e)
            ReactModuleTrack.trackBridge("isSupport", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }

    @ReactMethod
    fun logout() {
        try {
            // With no service registered this is a no-op, and it is still tracked as a success.
            BridgeServiceHolder.service?.logout()
            ReactModuleTrack.trackBridge("logout", getBundleType(), false, true, null, null, null, false, 0)
        } catch (e: Exception) {
            ReactModuleTrack.trackBridge("logout", getBundleType(), false, false, null, Log.getStackTraceString(e), PluginResult.ResultFactory.describeErrorCode(-1), false, 0)
        }
    }
}
