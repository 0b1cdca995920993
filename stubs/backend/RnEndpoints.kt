/*
 * Replacement for the RN resource part of the app's backend (see Backend.kt): the bundles that
 * com.lorvodex.xhsreactnative.ReactService asks for. Each released bundle version is a row of
 * Backend.table("rn_bundles") (name, version, zip: the bundle's zip archive in base64, and
 * optionally update_when and force); the newest version of a bundle is the last row stored for it.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64

class RnEndpoints : Endpoints {

    override fun register(backend: Backend) {
        // POST /api/rn/bundle: the newest version of one bundle, where its archive downloads from and its MD5.
        Backend.route("POST", "/api/rn/bundle") { req ->
            val name = req.param("resource")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "resource is required")
            describe(newest(name) ?: throw ApiError(404, "no bundle $name"))
        }

        // POST /api/rn/resources: the newest version of every bundle.
        Backend.route("POST", "/api/rn/resources") { _ ->
            val names = released().mapNotNull { it.get("name")?.asString }.distinct()
            JsonObject().apply { add("resources", JsonArray().apply { names.forEach { add(describe(newest(it)!!)) } }) }
        }

        // GET /api/rn/bundle/file?name=&version=: that version's archive, as it is.
        Backend.route("GET", "/api/rn/bundle/file") { req ->
            val row = released().lastOrNull { it.get("name")?.asString == req.param("name") && it.get("version")?.asString == req.param("version") }
                ?: throw ApiError(404, "no such bundle version")
            Base64.getDecoder().decode(row.get("zip").asString)
        }
    }

    /** The stored versions that carry an archive. */
    private fun released(): List<JsonObject> = Backend.table("rn_bundles").toList().filter { it.has("zip") && it.has("version") }

    private fun newest(name: String): JsonObject? = released().lastOrNull { it.get("name")?.asString == name }

    private fun describe(row: JsonObject): JsonObject {
        val name = row.get("name").asString
        val version = row.get("version").asString
        val zip = Base64.getDecoder().decode(row.get("zip").asString)
        return JsonObject().apply {
            addProperty("name", name)
            addProperty("version", version)
            addProperty("source", "${Backend.url}api/rn/bundle/file?name=${URLEncoder.encode(name, "UTF-8")}&version=${URLEncoder.encode(version, "UTF-8")}")
            addProperty("md5", MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) })
            addProperty("updateWhen", row.get("update_when")?.asString ?: "always")
            addProperty("force", row.get("force")?.asBoolean ?: false)
        }
    }
}
