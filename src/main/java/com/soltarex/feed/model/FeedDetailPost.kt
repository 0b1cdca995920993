/*
 * Feed post detail model that Gson fills from snake_case JSON keys through @SerializedName. Most
 * fields are plain properties. The post_components data stays private and is reached only through
 * getGroupInfo, while isEdited derives its answer from the version counter.
 */
package com.soltarex.feed.model

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.feed.FeedDetailGroupModel

/**
 * 动态详情 - 动态模型
 */
data class FeedDetailPost(
    @SerializedName("school_id") val schoolId: String,
    @SerializedName("campus_id") val campusId: String,
    @SerializedName("post_id") val postId: String,
    @SerializedName("category") val category: Int,
    @SerializedName("creator") val creator: FeedDetailCreator,
    @SerializedName("poi") val poi: FeedDetailPoi,
    @SerializedName("context") val context: String,
    @SerializedName("images") val images: List<FeedDetailImage>,
    @SerializedName("video") val video: FeedDetailVideo,
    @SerializedName("components") val components: Map<String, String>,
    @SerializedName("created_time") val createdTime: Long,
    @SerializedName("media_type") val mediaType: Int,
    @SerializedName("status") val status: FeedDetailStatus?,
    @SerializedName("score") val score: Int,
    @SerializedName("is_friend") val isFriend: Boolean,
    @SerializedName("like_count") val likeCount: Int,
    @SerializedName("comment_count") val commentCount: Int,
    @SerializedName("is_official") val isOfficial: Boolean = false,
    @SerializedName("post_components") private val postComponents: PostComponentsModel? = null,
    @SerializedName("version") val version: Int,
    @SerializedName("updated_time") val updatedTime: Long
) {
    /**
     * Yields null whenever postComponents is null, for example when the post carries no
     * components. Otherwise it returns that model's group. This accessor is the only public path
     * to the private field.
     */
    fun getGroupInfo(): FeedDetailGroupModel? {
        return postComponents?.group
    }

    /**
     * 是否编辑过
     */
    fun isEdited(): Boolean {
        // A version of 0 counts as unedited, and so does any negative value. Any positive value,
        // such as 1 or 3, reports true.
        return version > 0
    }
}
