/*
 * Stability record for one stage of a hybrid container, serialized by Gson and reported as
 * hybridStability, carrying a load success flag, stay time and extra info, defaulting to empty or
 * zero.
 */
package com.lorvodex.rn.tracker.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HybridStability(
    @SerializedName("containerType") var containerType: String? = "",
    @SerializedName("stageName") var stageName: String? = "",
    @SerializedName("loadSuccess") var loadSuccess: Int? = 0,
    @SerializedName("stayTime") var stayTime: Long? = 0L,
    @SerializedName("extraInfo") var extraInfo: String? = ""
) {

    companion object {
        // 路由跳转时间
        const val INTENT_ROUTER_TIME = "INTENT_ROUTER_TIME"
    }

    fun getMeasurementName(): String {
        return "hybridStability"
    }
}
