/*
 * Hosts a web page inside the Tencent X5 web view and gives the page native features through a
 * JavaScript bridge. onCreate reads the "title" and "url" extras and sets up the title bar, back
 * and share buttons and web settings. It registers named handlers on the bridge and exposes the
 * bridge to the page as "cbridge", then loads the URL. Lifecycle changes, back presses and share
 * clicks reach the page as bridge events. The public fields are shared state that onBackPressed
 * and the share button read; binding and jsBridge must be set in onCreate before any click or
 * onDestroy.
 */
package com.soltarex.webview.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.soltarex.webview.databinding.ActivityWebViewBinding
import com.soltarex.webview.dialog.NotificationPermissionDialog
import com.soltarex.webview.jsbridge.handlers.CopyToClipboardHandler
import com.soltarex.webview.jsbridge.handlers.GetAppInfoHandler
import com.soltarex.webview.jsbridge.handlers.GetConfigHandler
import com.soltarex.webview.jsbridge.handlers.GetDeviceInfoHandler
import com.soltarex.webview.jsbridge.handlers.GetUserInfoHandler
import com.soltarex.webview.jsbridge.handlers.GotoPostHandler
import com.soltarex.webview.jsbridge.handlers.HttpRequestHandler
import com.soltarex.webview.jsbridge.handlers.NavigateHandler
import com.soltarex.webview.jsbridge.handlers.OpenBrowserHandler
import com.soltarex.webview.jsbridge.handlers.ShowToastHandler
import com.soltarex.webview.jsbridge.handlers.TrackHandler
import com.soltarex.webview.jsbridge.handlers.UpgradeAlertHandler
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.lorvodex.xhstheme.R
import app.dispatch.MultiActionHandler
import app.upload.SdkHelper
import java.net.URLDecoder
import jsbridge.JsBridge
import app.jsbridge.handlers.CloseActivityHandler
import app.jsbridge.handlers.LogMessageHandler
import app.jsbridge.handlers.OpenAlbumPickerHandler
import app.jsbridge.handlers.SetEnabledHandler
import app.jsbridge.handlers.SetPageTitleHandler
import app.jsbridge.handlers.SetShareInfoHandler
import app.jsbridge.handlers.ShareExternalImageHandler
import app.jsbridge.handlers.ShareHandler
import app.jsbridge.handlers.ShareInfo
import app.jsbridge.handlers.WebViewZoomEnabledHandler
import app.log.AppLogger
import theme.ColorResolver
import app.ui.ViewOrActivityAction
import unnamed.CallbackDispatcher
import unnamed.CallbackDispatcher2
import unnamed.CaseDispatcher
import unnamed.LifecycleLogUtils
import app.webview2.ActivityWebViewClient
import app.webview2.DeferredAction
import app.webview2.ProgressChromeClient
import app.webview2.X5InitCallback

class WebViewActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; every other method reads it without checking.
     */
    lateinit var binding: ActivityWebViewBinding

    /**
     * Set in onCreate after web view setup; onPause, onResume and onBackPressed check
     * isInitialized, but onDestroy and the share click listener use it directly.
     */
    lateinit var jsBridge: JsBridge

    /**
     * The share button launches native sharing only while this is true; it starts false.
     */
    @JvmField var pendingFlag: Boolean = false
    /**
     * When false, onBackPressed still notifies the page but then neither goes back in history nor
     * closes the activity.
     */
    @JvmField var backNavigationEnabled = true
    @JvmField var pageTitle: String = ""
    /**
     * Share info stored by showShareDialog; the share click needs its title to be non-null.
     */
    @JvmField var dialogHelper: ShareInfo? = null
    /**
     * Dismissed and cleared in onDestroy.
     */
    @JvmField var notificationDialog: NotificationPermissionDialog? = null
    @JvmField var hasPendingDialog = false

    /**
     * The bar is always made visible; a non-empty title gets a white background, while "" gives a
     * transparent one.
     */
    fun setTitleText(title: String) {
        SdkHelper.setVisible(binding.titleBar)
        binding.tvTitle1.text = title
        if (title.length > 0) {
            binding.titleBar.setBackgroundColor(Color.WHITE)
        } else {
            binding.titleBar.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Spins the icon about its own center, one turn per second; a repeatCount of -1 repeats
     * without end, so it runs until clearAnimation is called.
     */
    fun startLoadingAnimation() {
        val rotation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotation.duration = 1000
        rotation.repeatCount = -1
        rotation.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(rotation)
    }

    /** Shows the loading spinner (page start, album upload start). */
    fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        startLoadingAnimation()
    }

    /** Hides the loading spinner (page finished or failed, album upload end). */
    fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.loadingView.visibility = View.GONE
    }

    /** The page's share info: the share button shows while the page has set one. */
    fun showShareDialog(shareInfo: ShareInfo?) {
        dialogHelper = shareInfo
        // INVISIBLE rather than GONE keeps the button's space, so the title bar layout does not
        // shift.
        binding.share.visibility = if (shareInfo != null) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化ViewBinding
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The navigation bar takes the theme's transparent color, matching the edge-to-edge layout
        // set below.
        window?.setNavigationBarColor(ContextCompat.getColor(this, R.color.xhsTheme_colorTransparent))

        ColorResolver.setStatusBarColor(this, 0)
        ColorResolver.applyStatusBarStyle(this)

        enableEdgeToEdge()
        val titleBar = binding.titleBar
        // With edge-to-edge the title bar sits under the status bar, so the system status bar
        // height becomes its top padding; if the resource id is 0 the padding is 0. Only the top
        // padding is replaced.
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeightVal = if (statusBarHeightId > 0) {
            resources.getDimensionPixelSize(statusBarHeightId)
        } else {
            0
        }
        titleBar.setPadding(
            titleBar.paddingLeft,
            statusBarHeightVal,
            titleBar.paddingRight,
            titleBar.paddingBottom
        )

        // 设置标题栏文本
        val title = intent.getStringExtra("title")

        // A missing extra becomes "", which leaves the title bar transparent.
        setTitleText(title ?: "")

        // 返回按钮点击事件
        binding.btnBack1.apply {
            isClickable = true
            isFocusable = true
            setOnClickListener {
                // Routes through onBackPressed so this button behaves like system back, including
                // the swipeBackStart event and the backNavigationEnabled check.
                onBackPressed()
            }
        }

        // 分享按钮点击事件
        binding.share.apply {
            // Hidden until showShareDialog receives non-null share info.
            visibility = View.INVISIBLE
            isClickable = true
            isFocusable = true
            setOnClickListener {
                // The page is told of every click, whether or not native sharing follows.
                jsBridge.dispatchEvent("share")
                AppLogger.debug("WebViewActivity", "Notified JS: share")
                // Native sharing needs stored info with a title and pendingFlag set; a missing
                // desc or url becomes "", and the icon is the first image or "".
                if (dialogHelper != null && dialogHelper?.title != null && pendingFlag) {
                    try {
                        val shareManager = app.share.ShareManager(this@WebViewActivity)
                        shareManager.onShareButtonClick(
                            title = dialogHelper?.title ?: "",
                            desc = dialogHelper?.desc ?: "",
                            linkURL = dialogHelper?.url ?: "",
                            iconURL = dialogHelper?.images?.firstOrNull() ?: ""
                        )
                        // Sent only if onShareButtonClick returns without throwing; an exception
                        // skips it and is logged.
                        jsBridge.dispatchEvent("shareComplete")
                        AppLogger.debug("WebViewActivity", "Notified JS: shareComplete")
                    } catch (e: Exception) {
                        LifecycleLogUtils.logDebugMessage("Failed to launch share: ", e.message, "WebViewActivity")
                    }
                }
            }
        }

        // Starts X5 core initialization with a callback before the web view is configured.
        QbSdk.initX5Environment(this, X5InitCallback())

        binding.webView.requestDisallowInterceptTouchEvent(false)
        //WebView 设置
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false

        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(true)
        settings.loadWithOverviewMode = true
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // LOAD_NO_CACHE makes each load go to the network even though the app cache is enabled
        // above.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        window.setFormat(android.graphics.PixelFormat.TRANSLUCENT)

        binding.webView.view.overScrollMode = View.OVER_SCROLL_ALWAYS
        // The client gets this activity so it can act on it during page loads.
        binding.webView.webViewClient = ActivityWebViewClient(this)
        binding.webView.webChromeClient = ProgressChromeClient()

        jsBridge = JsBridge(binding.webView)
        // The page reaches the bridge object as window.cbridge.
        binding.webView.addJavascriptInterface(jsBridge, "cbridge")

        AppLogger.debug("JsBridge", "JSBridge initialized")

        // Each page call name maps to one handler in jsBridge.handlers; a repeated name would
        // replace the earlier entry. Most handlers get this activity directly, some through a
        // wrapper built with this activity and a number.
        listOf(
            "showToast" to ShowToastHandler(this),
            "getUserInfo" to GetUserInfoHandler(this),
            "navigate" to NavigateHandler(this),
            "closePage" to CloseActivityHandler(this),
            "share" to ShareHandler(this),
            "openBrowser" to OpenBrowserHandler(this),
            "setTitle" to SetPageTitleHandler(
                MultiActionHandler(
                    this,
                    22
                )
            ),
            "getDeviceInfo" to GetDeviceInfoHandler(this),
            "getAppInfo" to GetAppInfoHandler(this),
            "getConfig" to GetConfigHandler(this),
            "log" to LogMessageHandler(),
            "copyToClipboard" to CopyToClipboardHandler(this),
            "httpRequest" to HttpRequestHandler(this),
            "swipeBackEnabled" to SetEnabledHandler(CaseDispatcher(this, 18)),
            "zoomEnabled" to WebViewZoomEnabledHandler(
                CallbackDispatcher(
                    this,
                    21
                )
            ),
            "openAlbumPicker" to OpenAlbumPickerHandler(
                this, ViewOrActivityAction(this, 1),
                DeferredAction(this, 0)
            ),
            "setShareInfo" to SetShareInfoHandler(CallbackDispatcher2(this, 24)),
            "upgradeAlert" to UpgradeAlertHandler(this),
            "gotoPost" to GotoPostHandler(this),
            "track" to TrackHandler(this),
            "shareExternalImage" to ShareExternalImageHandler(this)
        ).forEach { (name, handler) ->
            jsBridge.handlers[name] = handler
            // One debug line per registered name.
            AppLogger.debug("JsBridge", "Registered handler: $name")
        }

        AppLogger.debug("WebViewActivity", "JSBridge setup completed")

        // The error view's retry reloads the current page.
        binding.stateErrorView.onRetryListener = {
            binding.webView.reload()
        }

        // The spinner starts before any load; loadingView visibility is left as the layout sets
        // it, and with no URL it keeps spinning.
        startLoadingAnimation()

        val url = intent.getStringExtra("url") ?: ""
        // A missing or empty url extra loads nothing.
        if (url.length > 0) {
            var decodedUrl = url
            try {
                // Decodes once, so "%2F" becomes "/" and "+" becomes a space; if decoding throws,
                // the raw string is loaded.
                decodedUrl = URLDecoder.decode(url, "UTF-8")
            } catch (e: Exception) {
                LifecycleLogUtils.logDebugMessage("Failed to decode URL: ", e.message, "WebViewActivity")
            }
            binding.webView.loadUrl(decodedUrl)
        }
    }

    override fun onPause() {
        super.onPause()
        // Events go only once the bridge exists, so a pause before setup finishes does not throw.
        if (::jsBridge.isInitialized) {
            jsBridge.dispatchEvent("viewDisappear")
            AppLogger.debug("WebViewActivity", "Notified JS: viewDisappear")
        }
    }

    override fun onResume() {
        super.onResume()
        if (::jsBridge.isInitialized) {
            // Paired with viewDisappear in onPause, so the page sees every return to the
            // foreground.
            jsBridge.dispatchEvent("viewAppear")
            AppLogger.debug("WebViewActivity", "Notified JS: viewAppear")
        }
    }

    override fun onDestroy() {
        // Stops the spinner, drops every handler and destroys the web view before super.onDestroy.
        binding.ivLoading.clearAnimation()
        jsBridge.handlers.clear()
        AppLogger.debug("JsBridge", "JSBridge destroyed")
        binding.webView.destroy()

        // 清理通知权限对话框
        notificationDialog?.dismiss()
        // Clearing the field keeps the dialog from holding on to this activity.
        notificationDialog = null

        super.onDestroy()
    }

    override fun onBackPressed() {
        // 通知 JS：返回开始
        if (::jsBridge.isInitialized) {
            // The page is notified even when back navigation is then blocked.
            jsBridge.dispatchEvent("swipeBackStart")
            AppLogger.debug("WebViewActivity", "Notified JS: swipeBackStart")
        }

        if (!backNavigationEnabled) {
            return
        }
        // Web history is used first; the activity closes only when the page has no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
