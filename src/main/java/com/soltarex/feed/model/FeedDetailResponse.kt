/*
 * Gson maps this response's "post" JSON object into FeedDetailPost.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailResponse(
    @SerializedName("post") val post: FeedDetailPost
)
