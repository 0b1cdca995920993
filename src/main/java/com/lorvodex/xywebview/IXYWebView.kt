/*
 * Defines the FrameLayout base that concrete web views extend. Subclasses supply the loading,
 * bridge, client, scroll and script methods that are declared abstract here. Factory gets an
 * instance from the WebViewProvider held by WebViewProvider.Holder and calls init on it before
 * handing it out. The scale is stored in webviewScale, which only code inside the module can
 * write, and is exposed read-only as scale.
 */
package com.lorvodex.xywebview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import bridge.WebViewBridge
import client.ChromeClient
import app.webview.ConfigMarker
import app.webview.WebViewEventListener
import hittest.HitTestResult
import webview.scroll.WebViewHeightArg
import webview.scroll.WebViewMarker
import provider.WebViewProvider
import kotlin.jvm.functions.Function1

abstract class IXYWebView : FrameLayout {


    var webviewScale = 1f
        internal set

    val scale: Float
        get() = webviewScale

    internal fun setFromCache(fromCache: Boolean) {
    }

    /**
     * Each of the two bridge properties starts as its own new WebViewBridge, so they are distinct
     * objects until one of them is reassigned.
     */
    var webViewBridge: WebViewBridge = WebViewBridge()
    var webViewBridgeV3: WebViewBridge = WebViewBridge()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    abstract fun setUserAgent(userAgent: String?)
    abstract fun setLongClickListener(function: Function1<HitTestResult?, Boolean?>?)

    abstract fun init()
    abstract fun reset()
    abstract fun loadBridge(bridge: WebViewBridge?, url: String?)
    abstract fun setBackground(color: Int)
    abstract fun setMediaAutoPlay(autoPlay: Boolean)
    abstract fun setInitialScale(scale: Int)
    abstract fun setAcceptThirdPartyCookies(acceptThirdPartyCookies: Boolean)
    abstract fun setWebViewClient(eventListener: WebViewEventListener?)
    abstract fun setWebViewOverScrollMode(overScrollMode: Int)
    abstract fun getHitTestResult(): HitTestResult?
    abstract fun setChromeClient(chromeClient: ChromeClient?)
    fun getChromeClient(): ConfigMarker? {
        return null
    }
    fun setChromeClient(marker: ConfigMarker?) {}

    abstract fun setScrollListener(listener: WebViewMarker?)
    abstract fun getHeightArg(): WebViewHeightArg?
    abstract fun getProgress(): Int
    abstract fun getWebViewContext(): Context?
    abstract fun getWebViewUrl(): String?
    abstract fun evaluateScript(script: String?, event: String?, id: String?)

    /**
     * Returning 0 reports no horizontal scroll range to the View scrolling code, so by that
     * measure the frame never scrolls horizontally.
     */
    override fun computeHorizontalScrollRange(): Int {
        return 0
    }

    object Factory {
        fun create(context: Context?): IXYWebView {
            val webViewProvider: WebViewProvider = WebViewProvider.Holder.get()
            val webView = webViewProvider.create(context)
            // init runs before the instance is returned, so callers always receive a view that is
            // already initialised.
            webView.init()
            val flag = DEFAULT_FLAG
            return webView
        }
    }

    companion object {
        val DEFAULT_FLAG = 0
    }
}
