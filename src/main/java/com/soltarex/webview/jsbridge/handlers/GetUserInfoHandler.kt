package com.soltarex.webview.jsbridge.handlers

import app.account.AccountUtils
import android.content.Context
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import org.json.JSONObject

/**
 * Get user info handler
 */
class GetUserInfoHandler(context: Context) : JsHandler {

    override fun handle(params: JSONObject?, callback: ResponseCallback) {
        val userInfo = JSONObject().apply {
            put("sessionId", AccountUtils.getSession2())
            put("userId", AccountUtils.getUserId2())
            put("userName", AccountUtils.getUserInfo()?.info?.nickname ?: "")


            put("avatar", AccountUtils.getUserInfo()?.info?.avatar ?: "")
        }

        callback.onSuccess(userInfo)
    }
}
