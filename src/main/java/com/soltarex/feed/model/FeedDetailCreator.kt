package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * 创建者数据
 */
data class FeedDetailCreator(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String
)
