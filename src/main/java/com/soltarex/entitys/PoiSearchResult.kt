package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

/**
 * 地点搜索结果
 */
data class PoiSearchResult(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("city_name")
    val cityName: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("distance")
    val distance: Long = 0L,
    @SerializedName("drag_distance")
    val dragDistance: String = "",
    @SerializedName("country")
    val country: String = "",
    @SerializedName("province")
    val province: String = "",
    @SerializedName("location")
    val location: Location = Location(),
    @Transient
    var isSelected: Boolean = false
)
