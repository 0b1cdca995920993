/*
 * One notice: its id, time, numeric type, sender, title and the post it refers to.
 */
package com.soltarex.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.PostModel

/**
 * Every parameter has a default, so a no-argument constructor exists and missing JSON keys keep
 * these values.
 */
@Keep
data class NoticeInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("timestamp") val timestamp: Long = 0L,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("fromUser") val fromUser: FeedFromUser = FeedFromUser(),
    @SerializedName("title") val title: String = "",
    @SerializedName("postInfo") val postModel: PostModel = PostModel()
)
