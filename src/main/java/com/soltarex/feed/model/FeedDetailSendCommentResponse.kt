package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * 我要评论响应模型
 */

/**
 * 我要评论响应包装类
 */
data class FeedDetailSendCommentResponse(
    @SerializedName("commentInfo") val commentInfo: FeedDetailSendCommentData,
    @SerializedName("toast") val toast: String
)
