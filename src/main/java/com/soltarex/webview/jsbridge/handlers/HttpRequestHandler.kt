package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import app.jsbridge.handlers.HttpRequestCoroutine
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * HTTP request handler - proxies network requests from JS
 */
class HttpRequestHandler(context: Context) : JsHandler {

    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        if (params == null) {
            callback.onError(-1, "params is required")
            return
        }

        val url = params.optString("url")
        if (url.isEmpty()) {
            callback.onError(-1, "url is required")
            return
        }

        val method = params.optString("method", "GET").uppercase()
        val headers = params.optJSONObject("headers")
        val body = params.optJSONObject("body")
        val bodyStr = params.optString("bodyString")

        CoroutineScope(Dispatchers.Main).launch(
            block = HttpRequestCoroutine(
                callback, this@HttpRequestHandler, url, method, headers, body, bodyStr
            )
        )
    }
}
