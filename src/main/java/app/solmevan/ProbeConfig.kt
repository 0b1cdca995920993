package app.solmevan

import com.google.gson.annotations.SerializedName

/**
 * The HTTP probe of network quality estimation (app.net.speedtest.ProbeScheduler): whether it
 * runs, its first delay and period in seconds, how many scores a streaming session needs, how many
 * probes may run at once and the address probed.
 */
class ProbeConfig {
    @SerializedName("enable")
    var enable: Boolean = false

    @SerializedName("interval")
    var interval: Long = 60L

    @SerializedName("delay")
    var delay: Long = 10L

    @SerializedName("minScoreCount")
    var minScoreCount: Int = 5

    @SerializedName("maxConcurrentCount")
    var maxConcurrentCount: Long = 2L

    @SerializedName("probeUrl")
    var probeUrl: String = ""
}
