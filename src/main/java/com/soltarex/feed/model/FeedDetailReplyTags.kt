/*
 * Holds a reply tag's text, style and position, each defaulting to empty when absent.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailReplyTags(
    @SerializedName("text")
    val text: String = "",
    @SerializedName("style")
    val style: String = "",
    @SerializedName("pos")
    val pos: String = ""
)
