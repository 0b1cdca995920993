/*
 * Looks up each name in the "configKeys" array in ConfigHolder and returns the values it finds as
 * a map under a single "value" entry. A null request or a missing or empty array is rejected with
 * -1 before any lookup. An exception during the lookups is logged and reported the same way.
 */
package com.soltarex.webview.jsbridge.handlers

import android.content.Context
import app.jsbridge.handlers.ObjectTypeToken
import config3.ConfigHolder
import jsbridge.ResponseCallback
import jsbridge.JsHandler
import app.log.AppLogger
import org.json.JSONObject

class GetConfigHandler(context: Context) : JsHandler {


    override fun handle(data: JSONObject?, callback: ResponseCallback) {
        try {
            if (data == null) {
                callback.onError(-1, "params is null")
                return
            }

            val keysArray = data.optJSONArray("configKeys")
            if (keysArray == null || keysArray.length() == 0) {
                callback.onError(-1, "config keys is empty or invalid")
                return
            }

            val result = HashMap<String, Any?>()
            for (i in 0 until keysArray.length()) {
                val key = keysArray.optString(i)
                // A key with no stored value comes back null and is left out of the map, so JS
                // sees the key as absent rather than null; a repeated key just overwrites its own
                // entry.
                val value = ConfigHolder.instance.getValue<Any?>(key, ObjectTypeToken().type, null)
                if (value != null) {
                    result[key] = value
                }

            }

            callback.onSuccess(mapOf("value" to result))
        } catch (e: Exception) {
            AppLogger.error("GetConfigHandler", "Failed to get config: ${e.message}")
            callback.onError(-1, "Failed to get config: ${e.message}")
        }
    }

}
