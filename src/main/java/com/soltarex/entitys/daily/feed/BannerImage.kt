/*
 * Gson-mapped banner image: its URL, pixel height and width, two file ids and a numeric type.
 */
package com.soltarex.entitys.daily.feed

import com.google.gson.annotations.SerializedName

data class BannerImage(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("file_id")
    val fileId: String = "",
    @SerializedName("video_file_id")
    val videoFileId: String = "",
    @SerializedName("type")
    val type: Int = 0,
)
