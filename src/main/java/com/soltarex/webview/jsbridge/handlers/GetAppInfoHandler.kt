/*
 * Answers JS with the app's label, version name, version code and package name, read from the
 * package manager; any lookup failure becomes error -1 with the exception message.
 */
package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject

/**
 * 获取APP信息处理器
 */
class GetAppInfoHandler(private val context: Context) : JsHandler {
    
    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            val data = JSONObject().apply {
                put("appName", context.applicationInfo.loadLabel(context.packageManager).toString())
                // org.json removes a key when put is given null, so a null versionName leaves
                // "version" out of the result.
                put("version", packageInfo.versionName)
                put("buildNumber", packageInfo.versionCode)
                put("packageName", context.packageName)
            }

            callback.onSuccess(data)
        } catch (e: Exception) {
            callback.onError(-1, "Failed to get app info: ${e.message}")
        }
    }
}
