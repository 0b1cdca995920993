/*
 * Gson-parsed daily feed: one BannerModel under the banners key and a list of PostModel entries.
 */
package com.soltarex.entitys.daily.feed

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.PostModel

data class DailyFeedModel(
    @SerializedName("banners")
    val banners: BannerModel,
    @SerializedName("posts")
    val posts: List<PostModel>,
)
