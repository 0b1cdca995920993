package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * 动态详情模型
 * 用于解析动态详情接口返回的 JSON 数据
 */

/**
 * 动态回复用户信息
 */
data class FeedDetailReplyUser(
    @SerializedName("userId") val userId: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("images") val images: String,
    @SerializedName("friendRelationship") val friendRelationship: Int
)
