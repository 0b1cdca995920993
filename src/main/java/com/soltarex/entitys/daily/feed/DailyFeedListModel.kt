/*
 * Top-level Gson wrapper whose daily_posts key holds a single feed object.
 */
package com.soltarex.entitys.daily.feed

import com.google.gson.annotations.SerializedName

data class DailyFeedListModel(
    @SerializedName("daily_posts")
    val dailyPosts: DailyFeedModel,
)
