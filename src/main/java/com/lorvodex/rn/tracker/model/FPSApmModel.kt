/*
 * Native frame-rate sample serialized by Gson under fixed names, reported as interactiveTiming;
 * fields default to zero, empty text and point group nativeFps.
 */
package com.lorvodex.rn.tracker.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FPSApmModel(
    @SerializedName("nativeFps") var nativeFps: Int? = 0,
    @SerializedName("deviceBrushLevel") var deviceBrushLevel: Int? = 0,
    @SerializedName("extraInfo") var extraInfo: String? = "",
    @SerializedName("pointGroup") var pointGroup: String? = "nativeFps",
) {
    fun getMeasurementName(): String {
        return "interactiveTiming"
    }
}
