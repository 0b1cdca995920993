package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * 评论列表响应
 */
data class FeedDetailCommentListResponse(
    @SerializedName("l1Comments") val l1Comments: List<FeedDetailCommentData>,
    @SerializedName("l1CommentTotal") val l1CommentTotal: Int,
    @SerializedName("commentTotal") val commentTotal: Int,
    @SerializedName("hasMore") val hasMore: Boolean,
    @SerializedName("cursor") val cursor: String
)
