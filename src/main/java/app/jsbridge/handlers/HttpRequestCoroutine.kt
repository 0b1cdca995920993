/*
 * Builds an OkHttp request from the url, method, headers and body passed in from JS, runs it on
 * the IO dispatcher with the shared client, and hands the parsed body to the callback as a
 * JSONObject. Session and user headers are attached only when the request host matches the base
 * URL host of the "main" Retrofit client. A missing client, an unsupported method, a non-2xx
 * status or a network error all end in onError with code -1. A body that cannot be parsed still
 * counts as success and yields an empty object.
 */
package app.jsbridge.handlers

import app.account.AccountUtils
import app.log.AppLogger
import app.network.call.HttpClientHolder
import com.soltarex.webview.jsbridge.handlers.HttpRequestHandler
import jsbridge.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.RetrofitHolder

/**
 * 执行 HTTP 请求，并把解析后的响应回调给 JS
 */
class HttpRequestCoroutine(
    private val callback: ResultCallback,
    private val handler: HttpRequestHandler,
    private val url: String,
    private val method: String,
    private val headers: JSONObject?,
    private val jsonBody: JSONObject?,
    private val bodyText: String?,
) {
    suspend fun run() {
        try {
            val response = withContext(Dispatchers.IO) {
                // 使用全局单例的 OkHttpClient
                val client = HttpClientHolder.client
                    ?: throw IllegalStateException("OkHttpClient not initialized")

                // 构建请求
                val requestBuilder = Request.Builder().url(url)
                // header() replaces any earlier value, so the custom headers applied later can
                // override these defaults and even the auth headers.
                requestBuilder.header("Content-Type", "application/json; charset=UTF-8")
                requestBuilder.header("Accept", "application/json")

                // 添加认证信息（从 AccountUtils 获取），只发给应用自己的 API 主机（main 客户端的 baseUrl）
                val ownHost = RetrofitHolder.clients["main"]?.let { it.retrofit.baseUrl().host == url.toHttpUrlOrNull()?.host } == true
                val token = AccountUtils.getSession()
                // The session value fills both Authorization and X-Session-Id; an empty session or
                // user id skips its headers even for the own host.
                if (ownHost && token.isNotEmpty()) {
                    requestBuilder.header("Authorization", "Bearer $token")
                    requestBuilder.header("X-Session-Id", token)
                }
                val userId = AccountUtils.getUserId()
                if (ownHost && userId.isNotEmpty()) {
                    requestBuilder.header("X-User-Id", userId)
                }

                // 设置自定义请求头
                headers?.let { h ->
                    val keys = h.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // optString renders non-string JSON values as text, so a numeric value 5
                        // is sent as the header value "5".
                        requestBuilder.header(key, h.optString(key))
                    }
                }

                // 根据方法设置请求体
                when (method) {
                    "GET" -> requestBuilder.get()
                    "POST" -> {
                        // 优先使用文本请求体
                        val bodyString = bodyText ?: jsonBody?.toString() ?: ""
                        // bodyText wins over jsonBody, and with neither an empty string is sent,
                        // so POST, PUT and PATCH always carry a body; method names match
                        // case-sensitively, so "post" ends in the unsupported-method error.
                        val requestBody = RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(), bodyString
                        )
                        requestBuilder.post(requestBody)
                    }
                    "DELETE" -> requestBuilder.delete()
                    "PUT" -> {
                        // 优先使用文本请求体
                        val bodyString = bodyText ?: jsonBody?.toString() ?: ""
                        val requestBody = RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(), bodyString
                        )
                        requestBuilder.put(requestBody)
                    }
                    "PATCH" -> {
                        // 优先使用文本请求体
                        val bodyString = bodyText ?: jsonBody?.toString() ?: ""
                        val requestBody = RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(), bodyString
                        )
                        requestBuilder.patch(requestBody)
                    }
                    else -> throw IllegalArgumentException("Unsupported HTTP method: $method")
                }

                // 执行请求
                val response = client.newCall(requestBuilder.build()).execute()
                // The finally closes the response whatever happens while reading, including when a
                // non-2xx status throws before the body is read.
                try {
                    // 返回可序列化的响应数据，而不是 okhttp3.Response 对象
                    val statusCode = response.code
                    if (!response.isSuccessful) {
                        // This leaves withContext and lands in the outer catch, so JS receives
                        // e.g. "HTTP request failed: HTTP status 404".
                        throw IllegalStateException("HTTP status $statusCode")
                    }
                    // string() reads the whole body into memory; a missing body becomes an empty
                    // string, which falls through to the empty-object branch.
                    val responseBody = response.body?.string() ?: ""

                    AppLogger.debug("HttpRequestHandler", "HTTP request success: $method $url, status=$statusCode")

                    // 将响应体解析为 JSONObject 或 JSONArray
                    try {
                        // Only the first non-blank character chooses the branch, e.g. "  {...}"
                        // goes to the object branch.
                        val trimmedBody = responseBody.trim()
                        when {
                            trimmedBody.startsWith("{") -> {
                                // JSON 对象
                                JSONObject(responseBody)
                            }
                            trimmedBody.startsWith("[") -> {
                                // JSON 数组，使用 JSONObject 包装
                                JSONObject().apply {
                                    // A top-level array is wrapped so the result is always a
                                    // JSONObject; e.g. [1,2] reaches JS as {"data":[1,2]}.
                                    put("data", JSONArray(responseBody))
                                }
                            }
                            else -> {
                                // 其他格式，返回空 JSONObject
                                JSONObject()
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.error("HttpRequestHandler", "Failed to parse response: ${e.message}", e)
                        // A body that starts like JSON but fails to parse is logged and still
                        // reported as success with an empty object, not as an error.
                        JSONObject()
                    }
                } finally {
                    response.close()
                }
            }

            // 成功回调，直接传递 JSONObject 对象（而不是字符串）
            callback.onSuccess(response)

        } catch (e: Exception) {
            AppLogger.error("HttpRequestHandler", "HTTP request failed: ${e.message}", e)
            // Every failure uses code -1, so JS can only tell the causes apart by the message
            // text.
            callback.onError(-1, "HTTP request failed: ${e.message}")
        }
    }
}
