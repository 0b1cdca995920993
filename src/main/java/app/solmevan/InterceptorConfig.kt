package app.solmevan

import com.google.gson.annotations.SerializedName

/**
 * The request-trace side of network quality estimation (app.network6.NetworkTraceInterceptor):
 * whether requests are traced, every how many seconds a trace session starts, how many requests a
 * session may leave pending before it scores the network, and the ping used to score it.
 */
class InterceptorConfig {
    @SerializedName("enable")
    var enable: Boolean = false

    @SerializedName("interval")
    var interval: Long = 5L

    @SerializedName("diffCount")
    var diffCount: Int = 5

    @SerializedName("pingConfig")
    var pingConfig: PingConfig = PingConfig()
}
