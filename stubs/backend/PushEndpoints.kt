/*
 * Replacement for the push part of the app's backend (see Backend.kt): the device registration
 * that com.lorvodex.batman.net.PushServices posts (the device and the tokens each maker's push
 * issued, kept in Backend.table("push_devices"), one row a device), its revoke, and the receipt
 * and click reports (Backend.table("push_feedback")). Answers carry the id of the stored row.
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class PushEndpoints : Endpoints {

    override fun register(backend: Backend) {
        Backend.route("POST", "/api/sns/v2/device/register") { req ->
            val deviceId = req.param("device_id").orEmpty()
            if (deviceId.isEmpty()) throw ApiError(400, "device_id missing")
            val tokens = runCatching { JsonParser.parseString(req.param("tokens").orEmpty()).asJsonArray }
                .getOrNull() ?: throw ApiError(400, "tokens is not a JSON array")
            val row = JsonObject().apply {
                for (name in listOf("project_id", "user_id", "device_type", "device_plat_type", "device_info", "build", "timestamp")) {
                    addProperty(name, req.param(name).orEmpty())
                }
                addProperty("device_id", deviceId)
                add("tokens", tokens)
            }
            val devices = Backend.table("push_devices")
            synchronized(devices) {
                devices.removeAll { it.get("device_id").asString == deviceId }
                devices.add(row)
            }
            idOf(deviceId)
        }
        Backend.route("DELETE", "/api/sns/v1/device/revoke") { req ->
            val deviceId = req.param("device_id").orEmpty()
            val devices = Backend.table("push_devices")
            val removed = synchronized(devices) { devices.removeAll { it.get("device_id").asString == deviceId } }
            if (!removed) throw ApiError(404, "device not registered")
            idOf(deviceId)
        }
        Backend.route("POST", "/api/sns/v1/feedback/client") { req ->
            val callbackId = req.param("device_callback_id").orEmpty()
            if (callbackId.isEmpty()) throw ApiError(400, "device_callback_id missing")
            Backend.table("push_feedback").add(JsonObject().apply { req.form.forEach { (k, v) -> addProperty(k, v) } })
            idOf(callbackId)
        }
    }

    private fun idOf(id: String) = JsonObject().apply { addProperty("id", id) }
}
