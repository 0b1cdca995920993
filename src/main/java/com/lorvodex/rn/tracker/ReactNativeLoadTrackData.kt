package com.lorvodex.rn.tracker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One RN page load, as ReactNativeLoadTracker reports it. */
@Keep
data class ReactNativeLoadTrackData(
    @SerializedName("schemaVersion") var schemaVersion: String? = "1",
    @SerializedName("bundleId") var bundleId: String? = "",
    @SerializedName("bundleVersion") var bundleVersion: String? = "",
) {
    /** Measurement name used when reporting this load. */
    fun getMeasurementName(): String {
        return "reactNativeLoad"
    }
}
