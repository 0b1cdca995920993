/*
 * Holds one feed card as mutable properties, each bound to a JSON key by @SerializedName for Gson,
 * and sorts the post by its integer postType through three predicates.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.share.ImageSize

/**
 * Every parameter has a default, so Kotlin gives the class a no-arg constructor; fields absent
 * from the JSON keep these empty strings, zeros or null size.
 */
data class MsgFeedV2Card(
    @SerializedName("type") var type: String = "",

    @SerializedName("postId") var postId: String = "",
    @SerializedName("postType") var postType: Int = 0,
    @SerializedName("postCategory") var postCategory: Long = 0,
    @SerializedName("createTime") var createTime: Long = 0,
    @SerializedName("content") var content: String = "",
    @SerializedName("imageUrl") var imageUrl: String = "",
    @SerializedName("creatorAvatar") var creatorAvatar: String = "",
    @SerializedName("creatorId") var creatorId: String = "",
    @SerializedName("creatorName") var creatorName: String = "",
    @SerializedName("poiId") var poiId: String = "",
    @SerializedName("poiName") var poiName: String = "",
    @SerializedName("size") var size: ImageSize? = null,
    @SerializedName("color") var color: String = "",
    @SerializedName("voiceFileId") var voiceFileId: String = "",
    @SerializedName("duration") var duration: Long = 0,
    @SerializedName("asrText") var asrText: String = "",
    @SerializedName("wavePrint") var wavePrint: String = "",

    @SerializedName("link") var link: String = "",
) {
    /**
     * The checks read postType alone, not the type string; the default 0 matches none of them.
     */
    fun isTextType(): Boolean = postType == 1

    fun isImageType(): Boolean = postType == 2

    /**
     * Each check compares one exact value, so a postType of 3 or 6 matches none of the three.
     */
    fun isAudioType(): Boolean = postType == 4
}
