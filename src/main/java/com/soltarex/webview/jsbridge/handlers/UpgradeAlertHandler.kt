package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import com.lorvodex.utils.XYUtilsCenter
import app.dispatch3.TaskRunnable
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject

class UpgradeAlertHandler(context: Context) : JsHandler {

    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        XYUtilsCenter.runOnMainThread(TaskRunnable(params, 20))
    }
}
