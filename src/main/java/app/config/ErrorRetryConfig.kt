/*
 * Holds one error-retry rule, whose fields Gson maps by the snake_case names given in the
 * annotations. converToJsonObject writes only strategy and retry_delay_ms, so the error code is
 * not part of that object.
 */
package app.config

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ErrorRetryConfig(
    @SerializedName("retry_error_code")
    val retry_error_code: String = "1000", // 错误码
    @SerializedName("strategy")
    val strategy: String = "", // 重试策略
    @SerializedName("retry_delay_ms")
    val retry_delay_ms: Int = 0, // 重试延迟
){
    fun converToJsonObject(): JSONObject {
        val jsonobject : JSONObject = JSONObject()
        jsonobject.put("strategy", strategy)
        jsonobject.put("retry_delay_ms", retry_delay_ms)
        return jsonobject
    }

    override fun toString(): String {
        return "ErrorRetryConfigBean(retry_error_code=$retry_error_code, strategy=$strategy, retry_delay_ms=$retry_delay_ms)"
    }
}
