package com.soltarex.feed.poi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.Location

/**
 * POI 详情信息实体
 */
@Keep
data class PoiDetailInfo(
    @SerializedName("id")
    val poiId: String = "",
    @SerializedName("name")
    val poiName: String = "",
    @SerializedName("city_name")
    val cityName: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("distance")
    val distance: Int = 0,
    @SerializedName("category")
    val category: String = "",
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("business_time")
    val businessHours: String = "",
    @SerializedName("business_status")
    val businessStatus: String = "",
    @SerializedName("poi_location")
    val poiLocation: Location? = null
)
