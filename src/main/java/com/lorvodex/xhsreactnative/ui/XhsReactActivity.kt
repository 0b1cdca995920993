package com.lorvodex.xhsreactnative.ui

import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.preload.FrameRateHost
import app.preload.ReactViewHost
import app.quavaren.LcpReporter
import app.quavaren.ReactFirstScreenMonitor
import app.reactnative.monitor.BundleActionReceiver
import app.reactnative.monitor.ErrorPageRunnable
import app.reactnative.monitor.PageMonitorInfoProvider
import app.reactnative.monitor.ReactPagePresenter
import app.rn.page.LcpMonitorTypeToken
import app.solnetec.SolneTecMonitor
import app.ssr.RenderMode
import app.track.DeepLinkState
import app.track.FirstScreenRetryMonitor
import app.track.PageSession
import app.track.ReactApmTrack
import app.track.RnSafeModeReporter
import com.lorvodex.xhsreactnative.R
import com.lorvodex.xhsreactnative.view.abs.ReactViewAbs
import com.uber.autodispose.ScopeProvider
import config3.ConfigHolder
import fendenex.RnBundleBridge
import java.lang.ref.WeakReference
import rncontainer.RnCloseableActivity

/**
 * The full-screen React Native page host. The route's extras name the page (key_raw_url or
 * rn_raw_uri, `campusx://rn/<bundle>/<page>?...`); the presenter finds the bundle and creates the
 * page's ReactViewAbs, which the host puts in its root. Loading shows the loading layout, a failed
 * load the 404 layout with back and refresh.
 */
public open class XhsReactActivity : BaseActivity(), RnBundleBridge, RnCloseableActivity, FrameRateHost {

    /** The frame the page's views go in: the React view, the loading layout or the 404 layout. */
    lateinit var rootView: FrameLayout

    /** The window's content, holding rootView and the developer label. */
    lateinit var container: FrameLayout

    lateinit var presenter: ReactPagePresenter

    /** The raw URL of the page. */
    override var tag: String = ""

    @JvmField var reactView: ReactViewAbs? = null
    @JvmField var devView: ReactDevView? = null

    /** The key the page's timing and white-page records are kept under. */
    @JvmField var perfMonitorKey: Any? = null
    @JvmField var pendingRender: RnSafeModeReporter? = null
    @JvmField var shouldPreload: Boolean = false
    @JvmField var containerFirstLoad: Boolean = true
    @JvmField var cachedFlag: Boolean? = null
    @JvmField var firstScreenDone: Boolean = false
    @JvmField var whitePageMonitor: SolneTecMonitor? = null
    @JvmField var whiteDetectEnabled: Boolean = false
    @JvmField var loadFailed: Boolean = false
    @JvmField var loadState: String? = null
    @JvmField var viewAppeared: Boolean = false
    @JvmField var hasPendingRender: Boolean = false
    @JvmField var pageStartTime: Long = 0L
    @JvmField var startupSessionId: String? = null
    @JvmField var ssrRendered: Boolean = false
    @JvmField var perfTracker: ReactFirstScreenMonitor? = null
    @JvmField var preloadTask: FirstScreenRetryMonitor? = null
    /** How the page renders when it (re)loads; a crash reload loads it the same way. */
    @JvmField var defaultRenderType: RenderMode = RenderMode.CSR

    val routerTracker: ReactApmTrack = ReactApmTrack(LcpReporter())
    val pageTracker: PageSession = PageSession()

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Hears the updates of the page's bundle (app.react.DownloadCallback); a finished one reloads the page. */
    private var bundleReceiver: BundleActionReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageStartTime = System.currentTimeMillis()
        container = FrameLayout(this)
        rootView = FrameLayout(this)
        rootView.setBackgroundColor(getBackgroundColor())
        container.addView(rootView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(container)

        val extras = intent.extras ?: Bundle()
        // A page opened by its route (TheRouter) has its link under the router's key.
        if (!extras.containsKey("rn_raw_uri") && !extras.containsKey("key_raw_url")) {
            extras.putString("key_raw_url", extras.getString("therouter_path") ?: "")
        }
        presenter = ReactPagePresenter(this, ScopeProvider.UNBOUND, this)
        presenter.bundleExtras = extras
        tag = presenter.getRawUrl(extras) ?: ""
        presenter.bundleType = DeepLinkState.DeepLinkParser.parseRnName(tag)
        presenter.bundlePath = DeepLinkState.DeepLinkParser.parseRnRoute(tag)
        presenter.onPresenterStart()
        perfMonitorKey = presenter.monitorKey
        startupSessionId = presenter.startupSessionId
        // The page's white-screen check: its captures read this page's state through the provider.
        whitePageMonitor = SolneTecMonitor(PageMonitorInfoProvider(WeakReference(this)), javaClass.simpleName)
        bundleReceiver = BundleActionReceiver(presenter.bundleType, this, tag, this).also {
            LocalBroadcastManager.getInstance(this).registerReceiver(it, IntentFilter(BUNDLE_ACTION))
        }
        startLoad()
    }

    /** Shows the loading layout and asks the presenter to load the page. */
    fun startLoad() {
        loadFailed = false
        loadState = "loading"
        refreshLoadingView()
        presenter.startPageLoad(this, defaultRenderType, false)
    }

    /** Clears the root and shows the loading layout again. */
    fun refreshLoadingView() {
        rootView.removeAllViews()
        inflateLoadingView(rootView)
    }

    open fun inflateLoadingView(reactRootView: ViewGroup) {
        LayoutInflater.from(this).inflate(R.layout.xyreactnative_layout_loading, reactRootView, true)
    }

    open fun clearLoadingViews() {
        rootView.removeAllViews()
        updateDevMenu()
    }

    /** Readies the root for the React view: the loading layout goes. */
    fun prepareReactContainer() {
        clearLoadingViews()
    }

    fun onReactViewAttached() {
        loadState = "attached"
    }

    fun onReactViewVisible() {
        viewAppeared = true
        loadState = "visible"
        whitePageMonitor?.updatePageInfo(tag, getRoutePath() ?: "", presenter.bundleType)
    }

    /** A page attached while the host is already resumed: its instance is told the host resumed. */
    fun updateResumeState() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            reactView?.getReactInstanceManager()?.onHostResume(this)
        }
    }

    /** The page loaded: the failure state goes. */
    fun markLoadSuccess() {
        loadFailed = false
        loadState = "success"
    }

    fun onSsrRenderFinished() {
        loadState = "ssr_rendered"
    }

    /** The label for the developer menu shows while the page runs a developer bundle. */
    fun updateDevMenu() {
        val view = reactView
        if (view != null && view.isDevSupport()) {
            if (devView == null) {
                val label = ReactDevView(this)
                // The label's text view is made first: setting mDevEnv paints its background.
                label.initDevMenu()
                label.rawRNUrl = tag
                label.mDevEnv = view
                label.mReactInstanceManager = view.getReactInstanceManager()
                container.addView(label)
                devView = label
            }
        } else if (devView != null) {
            container.removeView(devView)
            devView = null
        }
    }

    open fun cropRect(bitmap: Bitmap, rect: Rect): Rect = rect

    open fun getBackgroundColor(): Int = Color.WHITE

    /** The page's route: the path of its raw URL. */
    fun getRoutePath(): String? = DeepLinkState.DeepLinkParser.parseRnPath(tag)

    fun getSessionId(): String? = pageTracker.sessionId

    /** The container's ids that the page's monitors report with. */
    fun getContainerParams(): Map<String, Any?> = mapOf(
        "KEY_CONTAINER_INFO_SESSION_ID" to getSessionId(),
        "rn_page_monitor_key" to perfMonitorKey,
        "KEY_CONTAINER_INFO_PAGE_SESSION_ID" to pageTracker.sessionId,
    )

    open fun runAnimationOrFinish() {
        finish()
    }

    override fun onBackPressed() {
        runAnimationOrFinish()
    }

    /** The page asked to close (closeReactView): the host closes as back does. */
    override fun close() {
        runAnimationOrFinish()
    }

    override fun onDestroy() {
        bundleReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        whitePageMonitor?.onPageDestroy()
        reactView?.destroy(this)
        reactView = null
        super.onDestroy()
    }

    // RnBundleBridge: what the presenter tells the page host.

    override fun getRNChainTracker(): Any = routerTracker

    /** The load failed: the 404 layout, with refresh unless a developer bundle failed. */
    override fun openBundle(bundleName: String?, bundleVersion: String?, bundleEntrance: String?, isBundleValid: Boolean) {
        loadFailed = true
        loadState = "fail"
        mainHandler.post(ErrorPageRunnable(this, !isBundleValid, bundleName, bundleVersion))
    }

    /** Shows the loading layout, over the page if it is loaded, with the text. */
    override fun clearBundle(bundleName: String?) {
        if (rootView.findViewById<View>(R.id.xyreactnativeMessage) == null) inflateLoadingView(rootView)
        val message = rootView.findViewById<TextView>(R.id.xyreactnativeMessage)
        message.text = bundleName
        (message.parent as View).visibility = View.VISIBLE
    }

    /** The page's React view is created: it replaces the loading layout. */
    override fun reportError(reactViewHost: ReactViewHost?, errorInfo: String?, appJson: String?) {
        val view = reactViewHost as? ReactViewAbs ?: return
        reactView = view
        prepareReactContainer()
        (view.parent as? ViewGroup)?.removeView(view)
        rootView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        onReactViewAttached()
        updateResumeState()
        markLoadSuccess()
        onReactViewVisible()
        // As in ReactNonBlockView: with andr_rn_lcp_monitor at 1, one first-screen monitor per page, timed from the page's start.
        val manager = view.getReactInstanceManager()
        if (perfTracker == null && manager != null && ConfigHolder.instance.getValue("andr_rn_lcp_monitor", LcpMonitorTypeToken().type, 0) == 1) {
            perfTracker = ReactFirstScreenMonitor(this, routerTracker, pageStartTime, WeakReference(manager), presenter.bundleType ?: "", getBundleVersion() ?: "", null, view.isFabric)
            perfTracker?.startMonitoring()
        }
    }

    override fun reportBundleEvent(bundleName: String?, eventType: String?, eventMessage: String?) {
        loadFailed = true
        loadState = "fail"
        mainHandler.post(ErrorPageRunnable(this, true, bundleName, eventType))
    }

    /** Hides the loading layout. */
    override fun preloadBundle() {
        rootView.findViewById<View>(R.id.xyreactnativeMessage)?.let { (it.parent as? View)?.visibility = View.GONE }
    }

    override fun getBundleVersion(): String? = presenter.bundleVersion

    override fun getBundleType(): String? = presenter.bundleType

    companion object {
        /** The local broadcast that tells a bundle's pages its update started or ended (extras bundleType, action, message, success, redirect). */
        const val BUNDLE_ACTION = "xhs_react_bundle_action"

        /** Set while the page is being recreated (configuration change or safe-mode relaunch). */
        @JvmField
        var isRecreating: Boolean = false
    }
}
