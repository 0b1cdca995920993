/*
 * Gson maps a page of reply comments, plus hasMore and cursor fields, from JSON.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailCommentReplyModel(
    @SerializedName("comments")
    val comments: List<FeedDetailReplyCommentData>,
    @SerializedName("hasMore") val hasMore: Boolean,
    @SerializedName("cursor") val cursor: String
)
