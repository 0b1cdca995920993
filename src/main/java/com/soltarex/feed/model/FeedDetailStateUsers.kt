/*
 * Gson model of one user listed under an emoji statement, mapped from JSON keys.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailStateUsers(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("images")
    val images: String,
)
