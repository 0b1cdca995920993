/*
 * Passes the JS params to a TaskRunnable, which runs through XYUtilsCenter.runOnMainThread; the
 * callback is not used here.
 */
package com.soltarex.webview.jsbridge.handlers

import app.dispatch3.TaskRunnable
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
        XYUtilsCenter.runOnMainThread(TaskRunnable(params, 20))
    }
}
