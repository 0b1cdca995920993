package com.soltarex.feed.model

import com.soltarex.entitys.comment.AtUsers
import com.google.gson.annotations.SerializedName

/**
 * 评论数据
 */
data class FeedDetailCommentData(
    @SerializedName("id") //主键id
    val id: String = "",
    @SerializedName("postId") //帖子id
    val postId: String = "",
    @SerializedName("content") //评论内容
    val content: String = "",
    @SerializedName("atUsers") //艾特的用户
    val atUsers: List<AtUsers> = emptyList(),
    @SerializedName("userId") //评论者id
    val userId: String = "",
    @SerializedName("rootCommentId") //根评论id
    val rootCommentId: String = "",
    @SerializedName("targetCommentId") //目标评论id(回复那个就是那个id)
    val targetCommentId: String = "",
    @SerializedName("status") //状态
    val status: Int = 0,
    @SerializedName("subCommentCount") //子评论数量
    val subCommentCount: Int = 0,
    @SerializedName("subComments") //子评论列表
    val subComments: List<FeedDetailReplyCommentData> = emptyList(),
    @SerializedName("time") //评论时间
    val time: Long = 0L,
    @SerializedName("user")
    val user: FeedDetailUserId = FeedDetailUserId("", "", "", 0),
    @SerializedName("ipLocation") //ip
    val ipLocation: String = "",
    @SerializedName("pictures")
    val pictures: List<FeedDetailPictures> = emptyList(),
    @SerializedName("tags") //标签列表
    val tags: List<FeedDetailTags> = emptyList()
)
