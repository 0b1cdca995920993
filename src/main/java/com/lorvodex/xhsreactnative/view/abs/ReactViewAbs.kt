/*
 * Hosts an XhsReactView inside a FrameLayout, binds it to a React instance manager supplied by
 * subclasses, and reports timing and lifecycle data about the page. setupView has to run first. It
 * creates the bundle tracker, sets React feature flags, registers the instance listener and starts
 * the layout and first-draw watchers, then attaches mView. startReactApplication fills the launch
 * Bundle with router, container, engine and bundle timings plus device and memory levels, then
 * mounts the module. recycleAndStart and destroy share a registry of weak view references, and
 * destroy tears down the view, the instance and the SSR data stored under rawUrl.
 */
package com.lorvodex.xhsreactnative.view.abs

import app.bridge8.HostDelegates

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import app.bootstrap.AppContainer
import app.bootstrap.BuildType
import react.view.callbacks.DrawRunnable
import react.view.callbacks.FmpListener
import react.view.callbacks.LayoutChangeListener
import react.view.callbacks.ReactContextInitListener
import react.view.callbacks.ReadyCallback
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.infra.ReactSSRDataManager
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.rn.tracker.FeApmTracker
import com.lorvodex.rn.tracker.StartupLinkTracker
import com.lorvodex.rn.tracker.model.HybridStability
import com.lorvodex.xhsreactnative.ui.XhsReactActivity
import com.lorvodex.xhsreactnative.view.ReactViewNew
import com.lorvodex.xhsreactnative.view.XhsReactView
import app.config.types.RnFixConfig
import app.rn.tracker.ContainerTracker
import converter.JsonConverter
import app.codec.AppHelper
import app.lookup.EventBus
import app.log.AppLogger
import app.log.BusinessType
import memory.monitor.MemoryWatcher
import app.monitor.ResourceType
import app.monitor.WaterLevel
import app.monitor.WaterLevelRegistry
import org.json.JSONObject
import app.rn.page.ReactNonBlockView
import app.preload.MessageListener
import app.preload.PoolState
import app.preload.PreloadItem
import app.preload.PreloadType
import app.preload.ReactViewHost
import app.preload.ReportSink
import zenvolio.ReactEventType
import app.reactnative.monitor.BundleTypeProvider
import app.reactnative.monitor.ReactContextReadyAction
import app.reactnative.monitor.RnInstanceRegistry
import app.ssr.RenderMode
import app.track.BundleHitReporter
import app.track.ContainerCostTask
import app.track.PageLoadCostTask
import app.track.PageSession
import app.track.ReactViewMonitor
import app.track.ResourceSource
import app.track.RnLifecycleStage
import app.track.RnTimingUtils
import app.track.RnTrackingState
import app.util.MatchPathUtil
import java.lang.ref.WeakReference

/**
 * getBundleType returns mView.mytag, which setupView sets to reactBundleType, so calls made before
 * setupView get whatever tag XhsReactView started with.
 */
abstract class ReactViewAbs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), BundleTypeProvider, ReactViewHost {
  var exceptionListener: MessageListener? = null

  var reactBundleTracker: BundleHitReporter? = null
  var revanStartupSessionId: String? = null
  /**
   * Set only after mView.startReactApplication returns without throwing.
   */
  var hasRunApplication = false
  var mStartReactApplicationTime: Long = 0
  var viewIsFont = false
    private set
  /**
   * Pooled engine item. startReactApplication marks it USING unless it is DIRTY, destroy destroys
   * it, and its tracker backs containerTracker.
   */
  var mXhsRNInstance: PreloadItem? = null
  var mReactInstanceManager: ReactInstanceManager? = null
  /**
   * Filled in setupView; stays false when the delegate, the SDK provider or its result is null.
   */
  var mBundleDevSupport = false
  var rnContextInit = false
  var rawUrl: String? = null
  /**
   * Baseline for reportPhase: the elapsed value it posts is the current time minus this.
   */
  var pageStartTime: Long = 0
  var lastActiveTime: Long = 0
  @JvmField var layoutWatcher: ReactViewMonitor? = null
  var bundleVersion: String? = null
  var withDownload = false

  /**
   * Holds a listener registered before the view appeared; destroy clears it.
   */
  var viewAppearListener: (() -> Unit)? = null
  var viewAppeared = false
  var pageRoute: String? = null
  private var isSSRTimeout: Boolean? = false
  var cachedInstance = true
  var mReactViewNonBlockContainer: ReactNonBlockView? = null
  /**
   * When true, this view stays out of RnInstanceRegistry in recycleAndStart and destroy.
   * startReactApplication then takes its timing values from mReactViewNonBlockContainer's tracker.
   */
  var nonBlockContainer: Boolean = false

  val mView: XhsReactView = XhsReactView(context)
  /**
   * A single instance is kept so that the same object added in setupView can be removed in
   * destroy.
   */
  private val instanceEventListener = ReactContextInitListener(this)

  override fun getBundleType(): String = mView.mytag
  abstract val bundlePath: String?

  abstract val reactBundleType: String
  abstract fun getReactInstanceManager(): ReactInstanceManager?
  abstract fun startApplication(instanceManager: ReactInstanceManager, moduleId: ReactContextReadyAction)
  abstract fun applyExceptionListener(listener: MessageListener?)

  /**
   * Open so subclasses can supply another manager; by default it delegates to
   * getReactInstanceManager.
   */
  open val currentReactInstanceManager: ReactInstanceManager?
    get() {
      return getReactInstanceManager()
    }

  /**
   * Null when there is no pooled item or when its tracker is not a ContainerTracker.
   */
  val containerTracker: ContainerTracker?
    get() = mXhsRNInstance?.tracker as? ContainerTracker

  final override fun isDevSupport(): Boolean = mBundleDevSupport

  fun setIsSSRTimeout(timeout: Boolean) {
    isSSRTimeout = timeout
  }

  /**
   * Runs the listener at once if the view has already appeared. Otherwise it stores the listener,
   * replacing any earlier pending one, so only one waits at a time.
   */
  @JvmName("setViewAppearListenerOnce")
  fun setViewAppearListener(listener: () -> Unit) {
    if (viewAppeared) listener.invoke() else viewAppearListener = listener
  }

  companion object {
    @JvmStatic
    fun reportPhase(receiver: ReactViewAbs, phase: String?) {
      val type = receiver.getBundleType()
      val version = receiver.bundleVersion
      val currentState = System.currentTimeMillis() - receiver.pageStartTime
      if (AppContainer.Companion.getInstance().reactConfig?.buildType != BuildType.DEBUG.type) {
        EventBus.post(PageLoadCostTask(type, version, phase, currentState))
      }
    }
  }

  fun setupView() {
    val source = this.reactBundleType
    reactBundleTracker = BundleHitReporter(source)
    // Dev support is decided per bundle type by the SDK provider.
    mBundleDevSupport = HostDelegates.instance?.sdkProvider?.invoke()?.isSupported(source) ?: false
    mView.mytag = source
    mView.setIsFabric(false)

    // The config value selects one root-view leak fix: 2 enables the bottom fix, 1 enables the
    // other fix, and any other value enables neither.
    val bitmapConst = RnFixConfig.ANDR_RN_FIX_MISS_REMOVE_ROOT_VIEW_ENABLE_V2_0
    ReactFeatureFlags.enableRootViewLeakBottomFix = bitmapConst == 2
    ReactFeatureFlags.enableRootViewLeakFix = bitmapConst == 1
    ReactFeatureFlags.enableLcpPerformanceOptimize = false
    ReactFeatureFlags.enableEagerRootViewAttachment = true
    ReactFeatureFlags.disableLimitMaxBitmapSize = true
    ReactFeatureFlags.fixSingleEngineMemoryLeak = true
    ReactFeatureFlags.statusBarReleaseListener = true
    val instance = getReactInstanceManager()
    // The host is resumed before the listener is added, and both steps are skipped when no manager
    // exists yet.
    instance?.onHostResume(context as Activity?)
    instance?.addReactInstanceEventListener(instanceEventListener)

    mView.reactViewCallback = ReadyCallback(this, instance)

    // The monitor's clock starts now, so first-meaningful-paint timing is measured from setupView.
    val watcher = ReactViewMonitor(System.currentTimeMillis(), mView)
    watcher.listener = FmpListener(this)
    layoutWatcher = watcher

    val v = mView
    // A view that is already laid out with no pending layout will not fire a layout change. The
    // poller is therefore restarted right away and the "layout" phase is reported now; otherwise
    // LayoutChangeListener waits for the next layout.
    if (v.isLaidOut() && !v.isLayoutRequested()) {
      val w = layoutWatcher
      // Removing the poller before posting it keeps only one copy in the queue. Nothing is posted
      // once the monitor has found its result.
      if (w != null && !w.found) { val h = w.handler; h.removeCallbacks(w.poller); h.postDelayed(w.poller, 0L) }
      reportPhase(this, "layout")
    } else {
      v.addOnLayoutChangeListener(LayoutChangeListener(this))
    }

    // DrawRunnable runs once, just before mView's next draw.
    OneShotPreDrawListener.add(mView, DrawRunnable(mView, this))
    // Adding mView only when it has no parent keeps a repeated setupView from failing, since
    // addView rejects a child that already has a parent.
    if (mView.getParent() == null) addView(mView)
  }

  /**
   * The value 2 matches FABRIC in React Native's UIManagerType constants.
   */
  val isFabric: Boolean get() = mView.getUIManagerType() == 2

  private fun getReactContext(): ReactContext? {
    return getReactInstanceManager()?.getCurrentReactContext()
  }

  /**
   * Does nothing until viewAppeared is true. Each of the three emits fetches the context again and
   * sends only while a catalyst instance is active. flag goes into the payload as "result".
   */
  fun notifyViewAppear(flag: Int) {
    if (!viewAppeared) return
    val type = reactBundleType
    val payload = JSONObject().apply { put("result", flag); put("message", "suc") }

    // The listener receives the bundle type and a prefixed name, so type "home" yields
    // "reactnative-home".
    HostDelegates.instance?.listenerProvider?.invoke()?.let { p -> p.onEvent(type, "reactnative-" + type) }

    getReactContext()?.let { ctx ->
      val evt = ReactEventType.VIEW_APPEAR.type
      if (ctx.hasActiveCatalystInstance()) ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(evt, "true")
    }
    getReactContext()?.let { ctx ->
      val evt = ReactEventType.VIEW_RESUME.type
      if (ctx.hasActiveCatalystInstance()) ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(evt, null as Any?)
    }
    getReactContext()?.let { ctx ->
      val evt = ReactEventType.VIEW_DID_APPEAR.type
      if (ctx.hasActiveCatalystInstance()) {
        val nativeMap = try {
          JsonConverter.toWritableMap(payload)
        } catch (e: Exception) { e.printStackTrace(); return@let }
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(evt, nativeMap)
      }
    }
    AppLogger.info(BusinessType.RN_LOG, "ReactView", "$type VIEW_APPEAR")
  }

  /**
   * Mirrors notifyViewAppear, passing the bundle type to the listener's onError before the three
   * disappear events are emitted to JS.
   */
  fun notifyViewDisappear() {
    if (!viewAppeared) return
    val type = reactBundleType
    HostDelegates.instance?.listenerProvider?.invoke()?.onError(type)

    getReactContext()?.let { ctx ->
      val evt = ReactEventType.VIEW_DISAPPEAR.type
      if (ctx.hasActiveCatalystInstance()) ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(evt, "true")
    }
    getReactContext()?.let { ctx ->
      val evt = ReactEventType.VIEW_PAUSE.type
      if (ctx.hasActiveCatalystInstance()) ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(evt, null as Any?)
    }
    getReactContext()?.let { ctx ->
      val evt = ReactEventType.VIEW_DID_DISAPPEAR.type
      if (ctx.hasActiveCatalystInstance()) ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(evt, null as Any?)
    }
    AppLogger.info(BusinessType.RN_LOG, "ReactView", "$type VIEW_DISAPPEAR")
  }

  /**
   * Registers this view, evicts older recyclable views, then lets the subclass report container
   * cost with its page id.
   */
  fun recycleAndStart(activity: Activity?, startTime: Long, endTime: Long, reactWarmupFlag: Boolean) {

    if (!nonBlockContainer) {
      RnInstanceRegistry.purgeCleared()
      val registry = RnInstanceRegistry.reactViews
      registry.add(WeakReference(this))

      // Views whose route is not on the keep-alive list; only the newest two of them are kept
      val recycleList = registry.filterTo(ArrayList()) { ref -> RnInstanceRegistry.keepAliveList?.let { list -> !list.contains(ref.get()?.pageRoute) } ?: false }
      // The registry keeps insertion order, so the oldest views are evicted first: with four
      // candidates, the first two are removed. If keepAliveList is null, the filter matches
      // nothing and nothing is evicted.
      while (recycleList.size > 2) {
        // Each evicted view is detached from its parent before destroy runs. It is already out of
        // the registry, so destroy's own lookup finds nothing.
        val evicted = recycleList.removeAt(0); registry.remove(evicted); evicted.get()?.parent?.let { if (it is ViewGroup) it.removeView(evicted.get()) }; evicted.get()?.destroy(activity)
      }
    }
    reportPageEvent(activity) { pageId ->
      val type = getBundleType()
      if (AppContainer.Companion.getInstance().reactConfig?.buildType != BuildType.DEBUG.type) EventBus.post(ContainerCostTask(type, startTime, endTime, reactWarmupFlag, pageId))
    }
  }

  abstract fun reportPageEvent(activity: Activity?, reporter: ((pageId: String) -> Unit)?)

  /**
   * Builds the launch Bundle with timing and device data, mounts the module, and reports an APM
   * stability record whether or not mounting succeeded.
   */
  fun startReactApplication(instance: ReactInstanceManager, moduleName: String?, bundle: Bundle?) {
    AppLogger.debug("ssr ==>", "csr startReactApplication")
    mStartReactApplicationTime = System.currentTimeMillis()
    instance.mEnableEagerFabricModuleLoad = isFabric

    val serverData = (rawUrl ?: "").let { ReactSSRDataManager.getInstance().getBusinessServerData(it) }
    // Server data is attached only when it exists, the SSR timeout has not been flagged (null
    // counts as not flagged) and a bundle was passed.
    if (serverData != null && isSSRTimeout != true && bundle != null) bundle.putString("serverData", serverData)
    val routeId = RnTimingUtils.getSessionId(bundle)

    // Router timings come from the activity only when the current React activity is an
    // XhsReactActivity.
    val activity = instance.getCurrentReactContext()?.getCurrentActivity() as? XhsReactActivity
    var engineHitStart = 0L
    if (activity != null) {
      val prevLcp = activity.routerTracker.apmState.lcpData
      bundle?.putLong("routerStart", prevLcp.loadStartTime ?: 0L)
      // This value is overwritten inside the try block with the value recorded in RnTimingUtils.
      bundle?.putLong("containerCreateStart", prevLcp.loadEndTime ?: 0L)
      engineHitStart = prevLcp.firstPaintTime ?: 0L
      bundle?.putLong("engineHitStart", engineHitStart)
      bundle?.putInt("isBaseHitCache", prevLcp.networkType ?: 0)
      bundle?.putInt("isBizHitCache", prevLcp.elementCount ?: 0)
    }

    applyExceptionListener(null)

    // For non-block containers, these values replace the ones taken from the activity, including
    // engineHitStart, which the timing state uses below.
    if (nonBlockContainer) {
      val trackerLcp = mReactViewNonBlockContainer?.getRnChainTracker()?.apmState?.lcpData
      bundle?.putLong("routerStart", trackerLcp?.loadStartTime ?: 0L)
      bundle?.putLong("containerCreateStart", trackerLcp?.loadEndTime ?: 0L)
      engineHitStart = trackerLcp?.firstPaintTime ?: 0L
      bundle?.putLong("engineHitStart", engineHitStart)
      bundle?.putInt("isBaseHitCache", trackerLcp?.networkType ?: 0)
      bundle?.putInt("isBizHitCache", trackerLcp?.elementCount ?: 0)

      instance.getCurrentReactContext()?.let { ctx ->
        if (ctx.getCatalystInstance() != null) {
          // Carries the url and, when present, the chain tracker into the catalyst instance's
          // extra info.
          val extra = HashMap<String, Any?>().apply { put("url", rawUrl ?: ""); mReactViewNonBlockContainer?.getRnChainTracker()?.let { put("rnTracker", it) } }
          val existing = instance.getCurrentReactContext()?.getCatalystInstance()?.getExtraInfo()
          if (existing != null) {
            // An existing HashMap is merged in place and set back. If the existing extra info is
            // some other type, nothing is set.
            if (existing is HashMap<*, *>) { (existing as HashMap<String, Any?>).putAll(extra); instance.getCurrentReactContext()?.getCatalystInstance()?.setExtraInfo(existing) }
          } else {
            instance.getCurrentReactContext()?.getCatalystInstance()?.setExtraInfo(extra)
          }
        }
      }
    }

    // A DIRTY item keeps its state; any other item is marked in use.
    mXhsRNInstance?.let { item -> if (item.state != PoolState.DIRTY) item.state = PoolState.USING }

    if (this !is ReactViewNew) {
      val init = HostDelegates.instance?.sdkProvider?.invoke()
      // When the SDK's encrypt and decrypt results for the type are equal, including both being
      // null when there is no SDK, the bundle counts as built-in; otherwise it counts as
      // downloaded.
      if (init?.encrypt(reactBundleType) == init?.decrypt(reactBundleType)) {
        reactBundleTracker!!.bundleFrom = ResourceSource.BUILD_IN
      } else {
        reactBundleTracker!!.bundleFrom = ResourceSource.DOWN_LOAD
      }
      // reactBundleTracker is created in setupView, so this path needs setupView to have run
      // first.
      reactBundleTracker!!.reportBundleHit()
    }

    AppLogger.debug("XhsRNInstanceManager", "页面使用引擎类型" + mXhsRNInstance?.type)

    // The view's context is cast to Activity here, and the intent's router time defaults to 0.
    val routerTime = (context as Activity).intent.getLongExtra("INTENT_ROUTER_TIME", 0L)
    val pipelineSessionId = (context as? ReportSink)?.params?.get("KEY_CONTAINER_INFO_SESSION_ID") as? String ?: ""
    val pageSessionId = (context as? ReportSink)?.params?.get("KEY_CONTAINER_INFO_PAGE_SESSION_ID") as? String ?: ""

    try {
      // Any timing that was not recorded for this route reads as 0.
      val routerEnd = RnTimingUtils.getTiming("routeEnd", routeId) ?: 0L
      val createStart = RnTimingUtils.getTiming("containerCreateStart", routeId) ?: 0L
      val createEnd = RnTimingUtils.getTiming("containerCreateEnd", routeId) ?: 0L
      val engineCreateStart = RnTimingUtils.getTiming("hammerLoadStart", routeId) ?: 0L
      val engineCreateEnd = RnTimingUtils.getTiming("hammerLoadEnd", routeId) ?: 0L
      val bundleStart = RnTimingUtils.getTiming("bundleLoadStart", routeId) ?: 0L
      val bundleEnd = RnTimingUtils.getTiming("bundleLoadEnd", routeId) ?: 0L
      val engineHitEnd = System.currentTimeMillis()
      bundle?.putLong("engineHitEnd", engineHitEnd)
      bundle?.putLong("routerEnd", routerEnd)
      bundle?.putLong("containerCreateStart", createStart)
      bundle?.putLong("containerCreateEnd", createEnd)
      bundle?.putLong("hammerLoadStart", engineCreateStart)
      bundle?.putLong("hammerLoadEnd", engineCreateEnd)
      bundle?.putLong("bundleLoadStart", bundleStart)
      bundle?.putLong("bundleLoadEnd", bundleEnd)

      val tracking = PageSession.SessionIds.findSession(routeId) as? RnTrackingState
      // Preheat code: 1 for a hammer engine, 2 for a business engine, 0 for no pooled item or any
      // other type.
      tracking?.techType?.setPreheat(when (mXhsRNInstance?.type) {
        PreloadType.HAMMER -> 1
        PreloadType.BUSSINESS -> 2
        else -> 0
      })
      tracking?.techType?.toBundle()?.let { bundle?.putBundle("techType", it) }

      val roles = tracking?.timing
      roles?.setRouterStart(routerTime)
      roles?.setRouterEnd(routerEnd)
      roles?.setContainerCreateStart(createStart)
      roles?.setContainerCreateEnd(createEnd)
      roles?.setEngineHitStart(engineHitStart)
      roles?.setEngineHitEnd(engineHitEnd)
      roles?.setHammerLoadStart(engineCreateStart)
      roles?.setHammerLoadEnd(engineCreateEnd)
      roles?.setBundleLoadStart(bundleStart)
      roles?.setBundleLoadEnd(bundleEnd)

      val mem = WaterLevelRegistry.findPlugin(ResourceType.Memory.name) as? MemoryWatcher
      val waterLevel = mem?.getMonitor()?.waterLevel ?: WaterLevel.WATER_LEVEL_UNKNOWN
      val deviceLevel = AppHelper.getDeviceInfo(XYUtilsCenter.getApplication()).level.value
      // Maps memory water level to a score from 1 (normal) to 4 (complete), with 0 for unknown or
      // a missing watcher.
      val memoryScore = when (waterLevel) {
        WaterLevel.WATER_LEVEL_NORMAL -> 1
        WaterLevel.WATER_LEVEL_WARNING -> 2
        WaterLevel.WATER_LEVEL_CRITICAL -> 3
        WaterLevel.WATER_LEVEL_COMPLETE -> 4
        else -> 0
      }
      // Device level buckets: 0 to 2 gives -1, 3 to 4 gives 0, and anything else gives 1, so level
      // 7 gives 1.
      val deviceBonus = when (deviceLevel) {
        in 0..2 -> -1
        in 3..4 -> 0
        else -> 1
      }
      bundle?.putInt("deviceLevel", deviceBonus)
      bundle?.putInt("memoryLevel", memoryScore)
      AppLogger.info(BusinessType.RN_LOG, "ReactView", "deviceLevel:$deviceBonus memoryLevel:$memoryScore")

      // runApplication is stamped before mounting and jsRuntimeStart after it, so the gap between
      // them covers mView.startReactApplication.
      RnTimingUtils.put(routeId, "runApplication", System.currentTimeMillis())
      mView.startReactApplication(instance, moduleName, bundle)
      hasRunApplication = true

      revanStartupSessionId?.let { startupId ->
        val link = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(startupId, RnLifecycleStage.RN_CONTAINER_INIT)
        link?.reportLinkTrack()
      }
      RnTimingUtils.put(routeId, "jsRuntimeStart", System.currentTimeMillis())
    } catch (e: Exception) {
      // Any failure in this block finishes the route's timing with code 5000 and the exception
      // message.
      RnTimingUtils.finish(routeId, 5000, e.message ?: "", true)
      revanStartupSessionId?.let { startupId ->
        val link = StartupLinkTracker.TrackerRegistry.getOrCreateTracker(startupId, RnLifecycleStage.RN_CONTAINER_INIT)
        if (link != null) {
          StartupLinkTracker.setRoute(link, "PIPLELINE_ERROR")
          link.markError("startReactApplication Error : " + e.message, false)
          link.reportLinkTrack()
        }
      }
      containerTracker?.let { tracker ->
        tracker.matchedPath = MatchPathUtil.toMatchPath(rawUrl) ?: ""
        tracker.url = rawUrl ?: ""
        tracker.sessionId = pipelineSessionId
        tracker.pageSessionId = pageSessionId
        tracker.routerTime = routerTime
        tracker.containerName = context.javaClass.simpleName
        tracker.errorMessage = e.message ?: ""
        // Setting endTime to startTime reports the failed container with zero duration.
        tracker.endTime = tracker.startTime
        tracker.report()
      }
      e.printStackTrace()
    }

    // Duration is measured from the router time read from the intent.
    val stability = HybridStability(
      "rn", "", 1, System.currentTimeMillis() - routerTime, "")
    val tracker = FeApmTracker(stability.getMeasurementName())
    val fields = tracker.commonFields
    fields.setContextArtifactName(reactBundleType)
    fields.setContextArtifactVersion(bundleVersion ?: "")
    fields.setContextRoute(rawUrl ?: "")
    fields.setContextMatchedPath(MatchPathUtil.toMatchPath(rawUrl) ?: "")
    fields.setContextSdkSessionId(pipelineSessionId)
    fields.setContextNameTracker("rnT")
    fields.setMeasurementData(stability)
    FeApmTracker.report(tracker)
  }

  fun setRenderType(c8: RenderMode?) { /* no-op */ }

  /**
   * The monitor is stopped even when there is no manager. With no manager, the method then returns
   * before the registry and SSR cleanup.
   */
  open fun destroy(activity: Activity?) {
    // Marking the monitor as found also stops setupView-style checks from posting the poller
    // again.
    layoutWatcher?.let { w -> w.found = true; w.handler.removeCallbacksAndMessages(null) }
    val instance = getReactInstanceManager() ?: return

    // The React application is unmounted before the host is destroyed, and the callback and
    // listeners are detached afterward.
    mView.unmountReactApplication()
    instance.onHostDestroy(activity)
    mXhsRNInstance?.destroy()
    mView.reactViewCallback = null
    // The listener is removed whether or not rnContextInit is set.
    instance.removeReactInstanceEventListener(instanceEventListener)
    viewAppearListener = null

    if (!nonBlockContainer) {
      RnInstanceRegistry.purgeCleared()
      val registry = RnInstanceRegistry.reactViews
      // Finds this view's own weak reference by identity, after cleared references have been
      // purged.
      val self = registry.firstOrNull { it.get() == this }
      if (self != null) registry.remove(self)
    }

    // SSR data is stored per rawUrl, so all three stores are cleared for this page's URL.
    ReactSSRDataManager.getInstance().removeSequenceData(rawUrl)
    ReactSSRDataManager.getInstance().removeBusinessServerData(rawUrl)
    ReactSSRDataManager.getInstance().removeObservableData(rawUrl)
  }
}
