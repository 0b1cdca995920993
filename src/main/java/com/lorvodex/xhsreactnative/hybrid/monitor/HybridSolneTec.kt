package com.lorvodex.xhsreactnative.hybrid.monitor

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The front-end APM measurement of a hybrid page's white-screen check (app.solnetec.SolneTecMonitor
 * hands it to FeApmTracker), in the form of the other hybrid measurements
 * (com.lorvodex.rn.tracker.model.HybridPageView).
 */
@Keep
data class HybridSolneTec(
    @SerializedName("containerType") var containerType: String? = "",
    @SerializedName("containerSubType") var containerSubType: String? = "",
    @SerializedName("imageUrl") var imageUrl: String? = "",
    @SerializedName("resultType") var resultType: Int = 0,
    @SerializedName("captureDuration") var captureDuration: Long = 0L,
    @SerializedName("ratio") var ratio: Int = 0,
    @SerializedName("isSpa") var isSpa: Int = 0,
    @SerializedName("firstSeenTime") var firstSeenTime: Long = 0L,
    @SerializedName("lastSeenTime") var lastSeenTime: Long = 0L,
    @SerializedName("extJson") var extJson: String? = "",
    @SerializedName("errorType") var errorType: String? = "",
    @SerializedName("content") var content: String? = "",
    @SerializedName("checkCount") var checkCount: Int = 0,
    @SerializedName("message") var message: String? = ""
) {
    /** Measurement name used when reporting the check. */
    val measurementName: String
        get() = "hybridSolneTec"
}
