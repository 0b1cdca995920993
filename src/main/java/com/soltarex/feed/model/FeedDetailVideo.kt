/*
 * Holds one video's details as read by Gson, which maps each JSON key named in @SerializedName
 * onto its property.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

data class FeedDetailVideo(
    @SerializedName("url") val url: String,
    @SerializedName("file_id") val fileId: String,
    @SerializedName("video_id") val videoId: String,
    @SerializedName("video_info") val videoInfo: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("video_info_json_type") val videoInfoJsonType: Int
)
