/*
 * Gson model for a child reply nested in FeedDetailReplyCommentData.subComments, with the same
 * keys except tags and targetCommentUser.
 */
package com.soltarex.feed.model

import com.soltarex.entitys.comment.AtUsers
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson builds instances without running this constructor, and a
 * missing key leaves its non-null property null. subComments is List<Any>, so deeper entries stay
 * untyped.
 */
data class FeedDetailReplySubComments(
    @SerializedName("id")
    val id: String,
    @SerializedName("postId")
    val postId: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("atUsers")
    val atUsers: List<AtUsers>,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("rootCommentId")
    val rootCommentId: String,
    @SerializedName("targetCommentId")
    val targetCommentId: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("subCommentCount")
    val subCommentCount: Int,
    @SerializedName("subComments")
    val subComments: List<Any>,
    @SerializedName("time")
    val time: Long,
    @SerializedName("user")
    val user: FeedDetailReplyUser,
    @SerializedName("ipLocation")
    val ipLocation: String,
    @SerializedName("pictures")
    val pictures: List<FeedDetailPictures>
)
