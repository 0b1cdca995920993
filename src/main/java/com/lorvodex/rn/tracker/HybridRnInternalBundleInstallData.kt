package com.lorvodex.rn.tracker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One install of a built-in RN bundle, as HybridRnInternalBundleInstallTracker reports it. */
@Keep
data class HybridRnInternalBundleInstallData(
    @SerializedName("bundleId") var bundleId: String? = "",
    @SerializedName("bundleVersion") var bundleVersion: String? = "",
    @SerializedName("bundleUrl") var bundleUrl: String? = "",
    @SerializedName("artifactName") var artifactName: String? = "",
    @SerializedName("errorMessage") var errorMessage: String? = "",
) {
    /** Measurement name used when reporting this install. */
    fun getMeasurementName(): String {
        return "hybridRnInternalBundleInstall"
    }
}
