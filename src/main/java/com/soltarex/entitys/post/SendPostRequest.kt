package com.soltarex.entitys.post

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Poi
import com.soltarex.entitys.PostStickerModel

/**
 * SendPostRequest 数据类
 *
 * 用于封装发送帖子所需的数据。
 */
data class SendPostRequest @JvmOverloads constructor(
    @SerializedName("category")
    val category: Int,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("images")
    val images: List<ImageModel>? = emptyList(),
    @SerializedName("video_file_id")
    val videoId: String = "",
    @SerializedName("poi")
    val poi: Poi = Poi(),
    @SerializedName("components")
    val components: HashMap<String, String> = HashMap(), // 组件参数
    /** 该参数指示帖子的媒体类型。 */
    @SerializedName("media_type")
    val mediaType: Int,
    /** 该参数指示帖子的子类型。 */
    @SerializedName("sub_type")
    val subType: Int = 0,
    /** The voice post's clip: its length, recognised text, waveform and colour. */
    @SerializedName("audio")
    val audio: SendPostAudio? = null,
    /** The voice clip's local file, uploaded before the post is sent; not sent itself. */
    @Transient
    val audioPath: String? = null,
    @SerializedName("text_font")
    val textFont: SendPostTextFont? = null,
    /** The camera post's text stickers. */
    @SerializedName("stickers")
    val stickers: List<PostStickerModel>? = null
) : IPostRequest {

    /**
     * Images defaults to an empty list here, but an explicitly passed null is still returned as
     * null.
     */
    override fun getOriginalImages(): List<ImageModel>? {
        return images
    }

    /**
     * Returns a copy with only the images replaced and leaves this request unchanged.
     */
    override fun setUploadedImages(newImages: List<ImageModel>): IPostRequest {
        return this.copy(images = newImages)
    }
}
