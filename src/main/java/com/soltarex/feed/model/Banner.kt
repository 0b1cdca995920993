package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.daily.feed.BannerImage

/** A banner above the feed: title, subtitle, date, its image(s) and up to three emoji. */
data class Banner(
    @SerializedName("title") val title: String = "",
    @SerializedName("sub_title") val subTitle: String = "",
    @SerializedName("date") val date: String = "",
    @SerializedName("banner_image_url") val bannerImageUrl: String = "",
    @SerializedName("images") val images: List<BannerImage> = emptyList(),
    @SerializedName("emojis") val emojis: List<String> = emptyList()
)
