package com.soltarex.entitys

import com.google.gson.annotations.SerializedName

/**
 * 地图上的地点
 */
data class PoiOnMap(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("school_id")
    val schoolId: String = "",
    @SerializedName("campus_id")
    val campusId: String = "",
    @SerializedName("address")
    val address: String = "",
    @SerializedName("location")
    val location: Location = Location(),
    @SerializedName("score")
    val score: Int = 0,
    @SerializedName("posts")
    val posts: MutableList<PostModel> = ArrayList(),
    @SerializedName("hot_desc")
    val hotDesc: String = ""
)
