package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/** Whether the caller may leave a message on the board, and how many a non-friend may leave. */
data class CheckCanCommentModel(
    @SerializedName("can_comment") val canComment: Boolean = true,
    @SerializedName("max_comment_count") val maxCommentCount: Int = 0
)
