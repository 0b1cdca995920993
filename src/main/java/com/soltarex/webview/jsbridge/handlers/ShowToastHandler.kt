package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import com.soltarex.utils.view.TopToast
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject

/**
 * 显示Toast处理器
 */
class ShowToastHandler(private val context: Context) : JsHandler {
    
    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        val message = params?.optString("message") ?: ""
        
        if (message.isEmpty()) {
            callback.onError(-1, "message is required")
            return
        }
        
        TopToast.show(context, message)
        callback.onSuccess(null)
    }
}
