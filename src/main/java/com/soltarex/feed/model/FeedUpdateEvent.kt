/*
 * Carries a post's updated counts, place, text, images, version and timestamp as one immutable
 * value.
 */
package com.soltarex.feed.model

import androidx.annotation.Keep
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Poi

@Keep
data class FeedUpdateEvent(
    val postId: String,
    val likeCount: Int,
    val commentCount: Int,
    val emojiKey:String?,
    val poi: Poi,
    val context: String,
    val images: List<ImageModel> = emptyList(),
    val version: Int,
    val updateTime: Long,
    val campusId: String?,
    val schoolId: String?,
    val category: Int,
)
