package com.soltarex.feed.model

import com.soltarex.entitys.comment.AtUsers
import com.google.gson.annotations.SerializedName

/**
 * 我要发表评论模型
 * 用于解析我要发表评论接口返回的 JSON 数据
 */

/**
 * 我要评论
 */
data class FeedDetailSendCommentData(
    @SerializedName("id") val id: String="",                        // 评论ID
    @SerializedName("postId") val postId: String="",                // 动态ID
    @SerializedName("content") val content: String="",
    @SerializedName("atUsers") val atUsers: List<AtUsers>  = emptyList(),
    @SerializedName("userId") val userId: String="",
    @SerializedName("rootCommentId") val rootCommentId: String="",          // 根评论ID
    @SerializedName("targetCommentId") val targetCommentId: String="",
    @SerializedName("status") val status: Int=0,
    @SerializedName("subCommentCount") val subCommentCount: Int=0,
    @SerializedName("subComments") val subComments: List<FeedDetailReplyCommentData>  = emptyList(),
    @SerializedName("time") val time: Long=0,
    @SerializedName("user") val user: FeedDetailUserId = FeedDetailUserId("","","",0),
    @SerializedName("ipLocation") val ipLocation: String="",
    @SerializedName("pictures") val pictures: List<FeedDetailPictures>  = emptyList(),           // 评论图片
    @SerializedName("targetCommentUser") val targetCommentUser: FeedDetailTargetCommentUser? = null,          // 可为 null
)
