package com.soltarex.feed.poi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * POI AI 总结实体
 */
@Keep
data class PoiAISummary(
    @SerializedName("comment_count")
    val commentCount: Int = 0,
    @SerializedName("comment_desc")
    val commentDesc: String = "",
    @SerializedName("avatars")
    val avatars: List<String> = emptyList(),
    @SerializedName("default_info")
    val defaultInfo: PoiSummaryDefaultInfo? = null,
    @SerializedName("dishes_info")
    val dishesInfo: PoiSummaryDishInfo? = null
)
