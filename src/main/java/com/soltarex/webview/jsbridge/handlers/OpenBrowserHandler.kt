/*
 * Hands a URL from JS to whatever app handles ACTION_VIEW for it, and reports -1 for an empty url
 * or when starting the activity throws.
 */
package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import app.log.AppLogger
import org.json.JSONObject

/**
 * 打开浏览器处理器
 */
class OpenBrowserHandler(private val context: Context) : JsHandler {
    
    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        val url = params?.optString("url") ?: ""
        
        if (url.isEmpty()) {
            callback.onError(-1, "url is required")
            return
        }
        
        try {
            // Uri.parse does not check the URL; a URL that no installed app can open fails at
            // startActivity with ActivityNotFoundException and lands in the catch.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            callback.onSuccess(null)
        } catch (e: Exception) {
            AppLogger.error("OpenBrowserHandler", "Open browser failed: ${e.message}", e)
            callback.onError(-1, "Open browser failed: ${e.message}")
        }
    }
}
