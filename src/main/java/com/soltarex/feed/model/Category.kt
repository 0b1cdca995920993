package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName

/** A tab of the campus feed, as the feed list answers it. */
data class Category(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String = ""
)
