/*
 * Comment author summary; all-default parameters give Gson a no-arg constructor, so absent JSON
 * keys keep these defaults.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailUserId(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("images")
    val images: String = "",
    @SerializedName("friendRelationship")
    val friendRelationship: Int = 0,
)
