/*
 * Replacement for the system-config part of the app's backend (see Backend.kt): the config set that
 * the app's config center (config3.XYConfigCenterImpl.loadFromServer, through
 * com.soltarex.base.config.ConfigService) fetches at the start. Each row of
 * Backend.table("system_configs") is one key and its value (a JSON text); the set's hash is the hash
 * of those rows. A client that sends the current hash gets an empty batch update (nothing changed);
 * any other client gets the whole set with its hash.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ConfigEndpoints : Endpoints {

    override fun register(backend: Backend) {
        Backend.route("GET", "/api/sns/v2/system_service/config") { req ->
            if (req.param("api_level").isNullOrEmpty()) throw ApiError(400, "api_level missing")
            val rows = Backend.table("system_configs")
            val configs = JsonObject()
            synchronized(rows) { rows.forEach { configs.addProperty(it.get("key").asString, it.get("value").asString) } }
            val hash = Integer.toHexString(configs.toString().hashCode())
            val current = req.param("config_hash") == hash
            JsonObject().apply {
                add("configs", if (current) JsonObject() else configs)
                addProperty("config_hash", hash)
                add("delete", JsonArray())
                addProperty("batch_update", current)
            }
        }
    }
}
