package app.solmevan

import com.google.gson.annotations.SerializedName

// 这里包涵每一个检测的权重을 선언한다
data class NqeScoreWeight(
    @SerializedName("httpWeight")
    var httpWeight: Double=0.0,

    @SerializedName("networkTypeWeight")
    val networkTypeWeight: Double=0.0,

    @SerializedName("signalStrength")
    var signalStrength: Double=0.0,

    @SerializedName("dnsQueryWeight")
    var dnsQueryWeight:Double=0.0,

    @SerializedName("pingWeight")
    var pingWeight: Double=0.0,
) {
    /**
     * Valid only when all five weights, signalStrength included, sum to 1.0 up to rounding; the all-zero
     * defaults fail.
     */
    fun  isValid(): Boolean {
        val sumW = httpWeight + networkTypeWeight + signalStrength + dnsQueryWeight + pingWeight
        return Math.abs(sumW - 1.0) <= 5 * Math.ulp(1.0)
    }
}
