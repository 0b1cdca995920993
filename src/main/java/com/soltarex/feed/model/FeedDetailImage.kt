/*
 * Holds one image of a feed detail: nullable url and file ids, plus its height, width and integer
 * type.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailImage(
    @SerializedName("url") val url: String?,
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("file_id") val fileId: String?,
    @SerializedName("video_file_id") val videoFileId: String?,
    @SerializedName("type") val type: Int
){
}
