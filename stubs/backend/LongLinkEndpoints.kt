/*
 * Replacement for the long link's server side (see Backend.kt and com.tencent.mars.stn.StnLogic,
 * the transport stand-in): each task a client sends (its command id and bytes) is kept in
 * Backend.table("longlink_messages") and answered; every other client collects the messages it
 * has not seen yet from /api/longlink/push, so what one client sends another receives.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class LongLinkEndpoints : Endpoints {

    override fun register(backend: Backend) {
        Backend.route("POST", "/api/longlink/task") { req ->
            val json = req.json()
            val client = json.get("client")?.asString.orEmpty()
            if (client.isEmpty()) throw ApiError(400, "client missing")
            val cmd = json.get("cmd")?.asInt ?: throw ApiError(400, "cmd missing")
            val body = json.get("body")?.asString ?: throw ApiError(400, "body missing")
            val messages = Backend.table("longlink_messages")
            val seq = synchronized(messages) {
                messages.add(JsonObject().apply {
                    addProperty("seq", messages.size + 1)
                    addProperty("from", client)
                    addProperty("cmd", cmd)
                    addProperty("body", body)
                })
                messages.size
            }
            JsonObject().apply {
                addProperty("seq", seq)
                addProperty("body", "")
            }
        }
        Backend.route("GET", "/api/longlink/push") { req ->
            val client = req.param("client").orEmpty()
            if (client.isEmpty()) throw ApiError(400, "client missing")
            val messages = Backend.table("longlink_messages")
            val seen = Backend.table("longlink_clients")
            val out = JsonArray()
            synchronized(messages) {
                val row = seen.firstOrNull { it.get("client").asString == client }
                    ?: JsonObject().apply { addProperty("client", client); addProperty("seen", 0) }.also { seen.add(it) }
                val from = row.get("seen").asInt
                messages.drop(from).filter { it.get("from").asString != client }.forEach { out.add(it) }
                row.addProperty("seen", messages.size)
            }
            JsonObject().apply { add("messages", out) }
        }
    }
}
