package com.soltarex.feed.model

import com.soltarex.entitys.comment.AtUsers
import com.google.gson.annotations.SerializedName

/**
 * 我要评论请求模型
 */
data class FeedDetailSendCommentRequest(
    @SerializedName("postId") val postId: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("targetCommentId") val targetCommentId: String? = null,
    @SerializedName("atUsers") val atUsers: List<AtUsers> = emptyList(),
    @SerializedName("subject_type") val subjectType: Int = 0,
    @SerializedName("pictures") val pictures: List<SendCommentPicture> = emptyList()
)
