/*
 * Holds a feed detail picture's ids, size, urls and a mutable progress value.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent JSON keys keep these values rather than null.
 */
data class FeedDetailPictures(
    @SerializedName("fileId") val fileId: String = "",
    @SerializedName("animatedFileId") val animatedFileId: String = "",
    @SerializedName("videoId") val videoId: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("url") val url: String = "",
    @SerializedName("animatedUrl") val animatedUrl:String ="",
    var progress:Int = 0,
)
