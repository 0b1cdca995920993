package com.lorvodex.rn.tracker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One start-up stage of an RN page as reported to the APM: the stage's code, whether it loaded
 * (1) or failed (0), the route, the error and the stage's extras.
 */
@Keep
data class RevanLoadPhaseTrack(
    @SerializedName("stage") var stage: String? = "",
    @SerializedName("loadSuccess") var loadSuccess: Int? = 0,
    @SerializedName("route") var route: String? = "",
    @SerializedName("errorMsg") var errorMsg: String? = "",
    @SerializedName("extraInfo") var extraInfo: String? = ""
) {
    fun getMeasurementName(): String {
        return "revanLoadPhase"
    }
}
