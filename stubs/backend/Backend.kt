/*
 * Replacement for the app's backend (its HTTP API), which can't be had here: a small in-memory
 * server on a loopback port, started in-process by the start and by the tests. It stores what the
 * app posts and answers from what it stored, in the app's envelope {code, success, msg, data}.
 * Each part registers its endpoints in its own file beside this one (see [Endpoints]).
 * start() sets the system property [URL_PROPERTY], the setting that points the app's base URLs here.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

object Backend {

    const val URL_PROPERTY = "campus.api.url"

    val gson = Gson()

    /** What the app has stored, by table name. */
    val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()

    private val routes = ConcurrentHashMap<String, (Request) -> Any?>()
    private var server: HttpServer? = null

    /** The base URL, ending in '/', once started. */
    @JvmStatic
    var url: String = ""
        private set

    /** Starts the server once and registers every [Endpoints] that META-INF/services lists. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        // A test class with another Robolectric configuration runs in another class loader with a
        // server of its own; the property the app reads names the server of the caller's loader.
        if (server != null) return url.also { System.setProperty(URL_PROPERTY, it) }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        url = "http://127.0.0.1:${http.address.port}/"
        System.setProperty(URL_PROPERTY, url)
        for (endpoints in ServiceLoader.load(Endpoints::class.java, Backend::class.java.classLoader)) {
            endpoints.register(this)
        }
        return url
    }

    /** Registers a handler for "METHOD /path" (or a path prefix ending in a star); what it returns goes out as the envelope's data. */
    @JvmStatic
    fun route(method: String, path: String, handler: (Request) -> Any?) {
        routes["${method.uppercase()} $path"] = handler
    }

    /** A table may be read (searched, counted) while a request on the server's thread adds to it. */
    @JvmStatic
    fun table(name: String): MutableList<JsonObject> =
        tables.getOrPut(name) { java.util.concurrent.CopyOnWriteArrayList() }

    /** The user id of the session whose id the request sends in X-Auth-Token, as the app does; null without one. */
    @JvmStatic
    fun sessionUserId(req: Request): String? {
        val sid = req.headers["x-auth-token"] ?: return null
        return table("sessions").firstOrNull { it.get("sid")?.asString == sid }?.get("user_id")?.asString
    }

    private fun serve(exchange: HttpExchange) {
        val request = Request(exchange)
        // An exact route, else one registered on a path prefix ending in "/*" (a stored file by its id).
        val key = "${request.method} ${request.path}"
        val handler = routes[key]
            ?: routes.entries.filter { it.key.endsWith("/*") && key.startsWith(it.key.dropLast(1)) }.maxByOrNull { it.key.length }?.value
        val (status, body) = when {
            handler == null -> 404 to envelope(404, false, "no such endpoint: ${request.path}", null)
            else -> try {
                val data = handler(request)
                // A file (a bundle's archive) goes out as it is, without the envelope.
                if (data is ByteArray) {
                    exchange.responseHeaders.add("Content-Type", "application/octet-stream")
                    exchange.sendResponseHeaders(200, data.size.toLong())
                    exchange.responseBody.use { it.write(data) }
                    return
                }
                200 to envelope(0, true, "", data)
            } catch (e: ApiError) {
                e.status to envelope(e.code, false, e.message ?: "", null)
            }
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(code: Int, success: Boolean, msg: String, data: Any?): String {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("success", success)
        json.addProperty("msg", msg)
        if (data != null) json.add("data", data as? JsonElement ?: gson.toJsonTree(data))
        return json.toString()
    }
}

/** A part's endpoints; each implementation is listed in META-INF/services/backend.Endpoints. */
interface Endpoints {
    fun register(backend: Backend)
}

/** An error answered in the envelope: success false, with the code and message; a refused session (401) under HTTP 401, which the app's AuthExpiryInterceptor reads. */
class ApiError(val code: Int, message: String, val status: Int = if (code == 401) 401 else 200) : RuntimeException(message)

class Request(exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.path
    val headers: Map<String, String> = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
    /** The raw body (uploaded files are binary). */
    val bytes: ByteArray = exchange.requestBody.readBytes()
    val body: String = bytes.toString(Charsets.UTF_8)
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)

    /** The form fields of a form body, or the query. */
    val form: Map<String, String> by lazy {
        if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) parseForm(body) + query else query
    }

    /** The body as JSON (an empty object when there is none). */
    fun json(): JsonObject = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject

    /** A parameter from the query, the form or the JSON body. */
    fun param(name: String): String? =
        form[name] ?: runCatching { json().get(name)?.takeIf { !it.isJsonNull }?.asString }.getOrNull()

    private companion object {
        fun parseForm(text: String?): Map<String, String> =
            if (text.isNullOrEmpty()) emptyMap() else text.split('&').filter { it.isNotEmpty() }.associate {
                val key = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                key to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
    }
}
