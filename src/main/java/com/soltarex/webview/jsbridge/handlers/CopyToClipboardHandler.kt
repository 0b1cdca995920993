package com.soltarex.webview.jsbridge.handlers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.soltarex.utils.view.TopToast
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject

/**
 * 复制到剪贴板处理器
 */
class CopyToClipboardHandler(private val context: Context) : JsHandler {
    
    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        val text = params?.optString("text") ?: ""
        
        if (text.isEmpty()) {
            callback.onError(-1, "text is required")
            return
        }
        
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", text)
            clipboard.setPrimaryClip(clip)
            TopToast.show(context, "已复制")
            callback.onSuccess(null)
        } catch (e: Exception) {
            callback.onError(-1, "Copy failed: ${e.message}")
        }
    }
}
