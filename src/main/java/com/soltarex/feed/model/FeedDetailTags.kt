/*
 * Tag text, style and position, each defaulting to an empty string when absent.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailTags(
    @SerializedName("text")
    val text: String = "",
    @SerializedName("style")
    val style: String = "",
    @SerializedName("pos")
    val pos: String = "",
)
