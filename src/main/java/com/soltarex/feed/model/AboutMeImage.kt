package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/** The picture of an "about me" card. */
data class AboutMeImage(
    @SerializedName("url") val url: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0
)
