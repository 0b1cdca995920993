/*
 * One emoji with its count and users; count and users are var, so callers can update them in
 * place.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailStatements(
    @SerializedName("emoji")
    val emoji: String,
    @SerializedName("count")
    var count: Int,
    @SerializedName("users")
    var users: MutableList<FeedDetailStateUsers>,
)
