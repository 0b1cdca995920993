package com.soltarex.feed.poi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 默认标签信息
 */
@Keep
data class PoiSummaryDefaultInfo(
    @SerializedName("tags")
    val tags: List<String> = emptyList()
)
