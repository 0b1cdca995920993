package com.soltarex.feed.poi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * POI 详情数据实体（基本信息 + AI 总结）
 */
@Keep
data class PoiModels(
    @SerializedName("basic_info")
    val poiDetailInfo: PoiDetailInfo? = null,
    @SerializedName("ai_summary")
    val aiSummary: PoiAISummary? = null
)
