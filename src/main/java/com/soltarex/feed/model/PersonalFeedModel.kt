/*
 * Holds one page of posts with a next-page string and a has-more flag; the defaults describe an
 * empty page with no more to load.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.PostModel

data class PersonalFeedModel(
        @SerializedName("next_page")
        val nextPage: String = "",
        @SerializedName("has_more")
        val hasMore: Boolean = false,
        @SerializedName("posts")
        val posts: List<PostModel> = arrayListOf<PostModel>()
)
