package com.soltarex.webview.jsbridge.handlers

import android.app.Activity
import android.content.Context
import app.log.AppLogger
import app.update.AppUpdateManager
import app.update.UpdateInfo
import com.lorvodex.utils.XYUtilsCenter
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject

class UpgradeAlertHandler(context: Context) : JsHandler {

    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        XYUtilsCenter.runOnMainThread {
            // The update dialog shows over the activity in front; with none nothing shows.
            val activity = XYUtilsCenter.getCurrentContext() as? Activity ?: return@runOnMainThread
            try {
                val type = params?.optString("type") ?: "soft"
                val title = params?.optString("title") ?: ""
                val content = params?.optString("content") ?: "此活动仅支持最新版本，升级后即可参与"
                AppUpdateManager.showDialog(activity, UpdateInfo(content, title, type == "hard"))
            } catch (e: Exception) {
                AppLogger.debug("showUpdateDialog", "error: " + e.message)
            }
        }
    }
}
