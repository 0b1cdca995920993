/*
 * Routes an in-app URL from JS through Navigator on the main thread. An empty or missing url is
 * rejected with -1, and failures thrown while handling the call are logged and reported the same
 * way.
 */
package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import android.os.Handler
import android.os.Looper
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import app.log.AppLogger
import org.json.JSONObject
import com.therouter.router.Navigator
import rx.ContextCallbackRunnable

/**
 * 页面跳转处理器
 * 
 * 功能：处理App内页面跳转
 */
class NavigateHandler(private val context: Context) : JsHandler {
    
    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        val url = params?.optString("url") ?: ""
        
        if (url.isEmpty()) {
            callback.onError(-1, "url is required")
            return
        }
        
        try {
            val navigateAction: (Context) -> Unit = { target -> Navigator(url).navigation(target) }
            // Navigation must run on the main thread
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                navigateAction(context)
            } else {
                // Off the main thread the navigation is posted to the main looper. Success is then
                // reported before it runs, and an exception thrown there never reaches this catch.
                Handler(Looper.getMainLooper()).post(ContextCallbackRunnable(context, navigateAction))
            }
            callback.onSuccess(null)
        } catch (e: Exception) {
            AppLogger.error("NavigateHandler", "Navigation failed: ${e.message}", e)
            callback.onError(-1, "Navigation failed: ${e.message}")
        }
    }
}
