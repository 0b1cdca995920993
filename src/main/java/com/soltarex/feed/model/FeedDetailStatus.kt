/*
 * Gson model of viewer status: a like flag and an integer statement value.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailStatus(
    @SerializedName("like")
    val like: Boolean,
    @SerializedName("statement")
    val statement: Int,
)
