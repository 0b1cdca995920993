/*
 * A feed response read by Gson: posts, categories, banners and the next_page and has_more paging
 * values.
 */
package com.soltarex.feed.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.PostModel

/**
 * The defaults give Gson a no-arg constructor, so absent keys stay empty or false.
 */
@Keep
data class FeedModel(
    @SerializedName("next_page") val nextPage: String = "",
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("posts") val posts: MutableList<PostModel> = mutableListOf(),
    @SerializedName("categories") val categories: MutableList<Category> = mutableListOf(),
    @SerializedName("banner") val banners: MutableList<Banner> = mutableListOf()
)
