/*
 * Gson model of one sub-comment on a post: its text, mentioned users, author, pictures, and the
 * ids of the root and target comments it hangs under.
 */
package com.soltarex.feed.model

import com.soltarex.entitys.comment.AtUsers
import com.google.gson.annotations.SerializedName

data class FeedDetailSubComments(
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
    val user: FeedDetailUserId,
    @SerializedName("ipLocation")
    val ipLocation: String,
    @SerializedName("pictures")
    val pictures: List<com.soltarex.feed.model.FeedDetailPictures>,
)
