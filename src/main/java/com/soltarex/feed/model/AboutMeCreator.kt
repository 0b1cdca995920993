package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * 与我相关创建者信息实体
 */
data class AboutMeCreator(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("avatar")
    val avatar: String = ""
)
