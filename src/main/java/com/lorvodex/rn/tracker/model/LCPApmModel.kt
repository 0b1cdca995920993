/*
 * A Gson model that gives every timing, state flag and LCP detail its own JSON key through its
 * SerializedName. @Keep stops shrinking from removing or renaming these properties, which
 * reflection-based serialization relies on. Because every constructor parameter has a default,
 * Kotlin also generates a no-argument constructor, so the class can be built empty and filled in
 * field by field. Unset numbers stay 0, flags stay false and strings stay "". Only pointGroup is
 * nullable; with Gson's default settings it is left out of the JSON while it is null.
 */
package com.lorvodex.rn.tracker.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One RN page's first-screen (LCP) timings as ReactFirstScreenMonitor reports them: durations from
 * the page start, the stage times, the engine and preload state and the LCP element.
 */
@Keep
data class LCPApmModel(
    @SerializedName("lcpDuration") var lcpDuration: Long = 0L,
    @SerializedName("pageEndDuration") var pageEndDuration: Long = 0L,
    @SerializedName("preloadState") var preloadState: Int = 0,
    @SerializedName("preloadType") var preloadType: Int = 0,
    @SerializedName("pageStartTime") var pageStartTime: Long = 0L,
    @SerializedName("containerCreateStartTime") var containerCreateStartTime: Long = 0L,
    @SerializedName("bundleLoadStartTime") var bundleLoadStartTime: Long = 0L,
    @SerializedName("bundleLoadEndTime") var bundleLoadEndTime: Long = 0L,
    @SerializedName("jsExecuteStartTime") var jsExecuteStartTime: Long = 0L,
    @SerializedName("jsExecuteEndTime") var jsExecuteEndTime: Long = 0L,
    @SerializedName("runApplicationStartTime") var runApplicationStartTime: Long = 0L,
    @SerializedName("runApplicationEndTime") var runApplicationEndTime: Long = 0L,
    @SerializedName("renderStartTime") var renderStartTime: Long = 0L,
    @SerializedName("renderEndTime") var renderEndTime: Long = 0L,
    @SerializedName("lcpTime") var lcpTime: Long = 0L,
    @SerializedName("pageEndTime") var pageEndTime: Long = 0L,
    @SerializedName("accessType") var accessType: Int = 0,
    @SerializedName("extraInfo") var extraInfo: String = "",
    @SerializedName("engineInitStartTime") var engineInitStartTime: Long = 0L,
    @SerializedName("engineInitEndTime") var engineInitEndTime: Long = 0L,
    @SerializedName("engineType") var engineType: Int = 0,
    @SerializedName("isPreloaded") var isPreloaded: Boolean = false,
    @SerializedName("isWarmStart") var isWarmStart: Boolean = false,
    @SerializedName("pointGroup") var pointGroup: String? = null,
    @SerializedName("lcpElement") var lcpElement: String = "",
    @SerializedName("lcpUrl") var lcpUrl: String = "",
    @SerializedName("lcpResourceLoadDelay") var lcpResourceLoadDelay: Long = 0L,
    @SerializedName("lcpResourceRT") var lcpResourceRT: Long = 0L,
    @SerializedName("lcpRenderDelay") var lcpRenderDelay: Long = 0L,
) {
    /**
     * First-screen data is reported under the largestContentfulPaint measurement.
     */
    fun getMeasurementName(): String {
        // The measurement name is a constant, the same for every instance whatever its field
        // values.
        return "largestContentfulPaint"
    }
}
