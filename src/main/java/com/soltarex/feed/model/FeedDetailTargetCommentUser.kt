/*
 * User targeted by a comment; nickname alone is var, and all-default parameters give Gson a no-arg
 * constructor, so absent keys keep defaults.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailTargetCommentUser(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("nickname")
    var nickname: String = "",
    @SerializedName("images")
    val images: String = "",
    @SerializedName("friendRelationship")
    val friendRelationship: Int = 0,
)
