/*
 * Identifies a comment picture by file id, with width and height defaulting to zero.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class SendCommentPicture(
    @SerializedName("fileId") val fileId: String="",
    @SerializedName("width") val width: Int=0,
    @SerializedName("height") val height: Int=0,
)
