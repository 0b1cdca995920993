/*
 * Page-view record for a hybrid page container, serialized by Gson under fixed names and reported
 * as hybridPageView; isSpa takes PV_IS_SPA or PV_NO_SPA.
 */
package com.lorvodex.rn.tracker.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HybridPageView(
    @SerializedName("containerType") var containerType: String? = "", //页面容器类型，如：RN
    @SerializedName("containerSubType") var containerSubType: String? = "", // 页面容器子类型，如：Stack_RNBaseActivity
    @SerializedName("isSpa") var isSpa: Int = 0, //是否为SPA页面，默认0，SPA页面传1
) {

    companion object {
        const val PV_IS_SPA = 1
        const val PV_NO_SPA = 0
    }

    fun getMeasurementName(): String {
        return "hybridPageView"
    }
}
