package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * 响应: 获取帖子详情 —— 已回复图片信息。
 */
data class FeedDetailReplyPictures(
    @SerializedName("fileId") val fileId: String = "",
    @SerializedName("animatedFileId") val animatedFileId: String = "",
    @SerializedName("videoId") val videoId: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("url") val url: String = "",
    @SerializedName("animatedUrl") val animatedUrl: String = "",
)
