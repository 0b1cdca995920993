/*
 * Holds the settings for dynamic request timeouts as an immutable data class, whose defaults apply
 * when a value is not given. converToJsonObject copies each property into an org.json JSONObject
 * under a snake_case key taken from the companion constants, so the key names live in one place.
 * The three range settings stay as raw strings in the form "min,max" and are written unparsed, and
 * the whitelist map becomes a nested object.
 */
package app.config

import org.json.JSONObject

/**
 * 动态超时配置类
 */
data class DynamicTimeoutOptions(
    // 动态超时总开关（默认关闭）
    val kEnable: Boolean = false,
    // 是否启用总超时动态调整
    val kTotalTimeoutEnable: Boolean = true,
    // 是否启用连接超时动态调整
    val kConnTimeoutEnable: Boolean = true,
    // 是否启用 TTFB 超时动态调整
    val kTtfbTimeoutEnable: Boolean = true,
    // 总超时基准值
    val kTotalBaseTimeout: Int = 45000,
    // 连接超时基准值
    val kConnBaseTimeout: Int = 10000,
    // TTFB 超时基准值
    val kTtfbBaseTimeout: Int = 12000,
    // 重试后连接超时
    val kRetryConnTimeout: Int = 1000,
    // 重试后 TTFB 超时
    val kRetryTtfbTimeout: Int = 5000,
    // WMA 算法平滑系数
    val kWmaAlpha: Double = 0.3,
    // WIFI 网络调整时间
    val kWifiAdjustTime: Int = -2000,
    // 蜂窝网络调整时间
    val kCellularAdjustTime: Int = 0,
    // 并发请求延迟
    val kConcurrentDelay: Int = 200,
    // 最大并发请求数
    val kMaxConcurrentCount: Int = 25,
    // 服务端处理时间
    val kServerProcessTime: Int = 2000,
    // 总超时动态调整范围
    val kTotalTimeoutRange: String = "40000,60000",
    // 连接超时动态调整范围
    val kConnTimeoutRange: String = "8000,12000",
    // TTFB 超时动态调整范围
    val kTtfbTimeoutRange: String = "10000,15000",
    // 白名单域名配置
    val kWhiteUrls: Map<String, String> = HashMap()
) {
    /**
     * 转换成 JSON 对象
     */
    fun converToJsonObject(): JSONObject {
        // Each call builds a new object, so callers may change the result without touching this
        // instance; a NaN or infinite kWmaAlpha makes org.json throw JSONException at its put
        // below.
        val jsonobject = JSONObject()
        jsonobject.put(Enable, this.kEnable)
        jsonobject.put(TotalTimeoutEnable, this.kTotalTimeoutEnable)
        jsonobject.put(ConnTimeoutEnable, this.kConnTimeoutEnable)
        jsonobject.put(TtfbTimeoutEnable, this.kTtfbTimeoutEnable)
        jsonobject.put(TotalBaseTimeout, this.kTotalBaseTimeout)
        jsonobject.put(ConnBaseTimeout, this.kConnBaseTimeout)
        jsonobject.put(TtfbBaseTimeout, this.kTtfbBaseTimeout)
        jsonobject.put(RetryConnTimeout, this.kRetryConnTimeout)
        jsonobject.put(RetryTtfbTimeout, this.kRetryTtfbTimeout)
        jsonobject.put(WmaAlpha, this.kWmaAlpha)
        jsonobject.put(WifiAdjustTime, this.kWifiAdjustTime)
        jsonobject.put(CellularAdjustTime, this.kCellularAdjustTime)
        jsonobject.put(ConcurrentDelay, this.kConcurrentDelay)
        jsonobject.put(MaxConcurrentCount, this.kMaxConcurrentCount)
        jsonobject.put(ServerProcessTime, this.kServerProcessTime)
        // The range strings are copied verbatim: for example, "40000,60000" stays one string value
        // rather than two numbers, so any reader must split it on the comma itself.
        jsonobject.put(TotalTimeoutRange, this.kTotalTimeoutRange)
        jsonobject.put(ConnTimeoutRange, this.kConnTimeoutRange)
        jsonobject.put(TtfbTimeoutRange, this.kTtfbTimeoutRange)
        // 白名单域名配置
        val whiteUrlsJson = JSONObject()
        // Copies the whitelist entries one by one into their own object; an empty map still yields
        // an empty object {} under white_urls rather than leaving the key out.
        for ((key, value) in kWhiteUrls) {
            whiteUrlsJson.put(key, value)
        }
        jsonobject.put(WhiteUrls, whiteUrlsJson)
        return jsonobject
    }

    companion object {
        /**
         * These are the keys used by converToJsonObject, and several differ from the property
         * names (kTotalBaseTimeout is written as total_base_time), so changing a constant changes
         * the JSON output format.
         */
        const val Enable = "enable"  // 动态超时总开关
        const val TotalTimeoutEnable = "total_timeout_enable"  // 是否启用总超时动态调整
        const val ConnTimeoutEnable = "conn_timeout_enable"  // 是否启用连接超时动态调整
        const val TtfbTimeoutEnable = "ttfb_timeout_enable"  // 是否启用 TTFB 超时动态调整

        const val TotalBaseTimeout = "total_base_time"  // 总超时基准值
        const val ConnBaseTimeout = "conn_base_time"  // 连接超时基准值
        const val TtfbBaseTimeout = "ttfb_base_time"  // TTFB 超时基准值
        const val RetryConnTimeout = "retry_conn_time"  // 重试连接超时
        const val RetryTtfbTimeout = "retry_ttfb_time"  // 重试 TTFB 超时
        const val WmaAlpha = "wma_alpha"  // WMA 算法平滑系数
        const val WifiAdjustTime = "wifi_adjust_time"  // WIFI 网络调整时间
        const val CellularAdjustTime = "cellular_adjust_time"  // 蜂窝网络调整时间
        const val ConcurrentDelay = "concurrent_delay"  // 并发延迟
        const val MaxConcurrentCount = "max_concurrent_count"  // 最大并发数
        const val ServerProcessTime = "server_process_time"  // 服务端处理时间
        const val TotalTimeoutRange = "total_timeout_range"  // 总超时范围
        const val ConnTimeoutRange = "conn_timeout_range"  // 连接超时范围
        const val TtfbTimeoutRange = "ttfb_timeout_range"  // TTFB 超时范围
        const val WhiteUrls = "white_urls"  // 白名单域名配置
    }
}
