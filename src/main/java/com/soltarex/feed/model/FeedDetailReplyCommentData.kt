/*
 * Gson model for one reply comment in a feed detail, mapping each JSON key through SerializedName
 * to a property. It nests FeedDetailReplySubComments for child replies and carries the author,
 * pictures and tags.
 */
package com.soltarex.feed.model

import com.soltarex.entitys.comment.AtUsers
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a parameterless constructor that Gson can call,
 * and keys absent from the JSON keep these empty values. Only targetCommentUser may be null.
 */
data class FeedDetailReplyCommentData(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("postId")
    val postId: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("atUsers")
    val atUsers: List<AtUsers> = emptyList(),
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("rootCommentId")
    val rootCommentId: String = "",
    @SerializedName("targetCommentId")
    val targetCommentId: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("subCommentCount")
    val subCommentCount: Int = 0,
    @SerializedName("subComments")
    val subComments: List<FeedDetailReplySubComments> = emptyList(),
    @SerializedName("time")
    val time: Long = 0,
    @SerializedName("user")
    val user: FeedDetailReplyUser = FeedDetailReplyUser("", "", "", 0),
    @SerializedName("ipLocation")
    val ipLocation: String = "",
    @SerializedName("pictures")
    val pictures: List<FeedDetailPictures> = emptyList(),
    @SerializedName("tags")
    val tags: List<FeedDetailReplyTags> = emptyList(),
    @SerializedName("targetCommentUser")
    val targetCommentUser: FeedDetailTargetCommentUser? = null
)
