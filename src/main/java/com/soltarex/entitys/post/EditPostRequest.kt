/*
 * Carries the fields of a post edit as Gson-serialised JSON keys and implements IPostRequest, so
 * an image-upload step can read the images as given and swap in uploaded ones. When parsed,
 * content also accepts the key "context".
 */
package com.soltarex.entitys.post

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.Poi

/**
 * 编辑帖子请求数据类，包含编辑帖子所需的全部信息。
 */
data class EditPostRequest(
    /** 该参数指示帖子的唯一 ID。 */
    @SerializedName("post_id")
    val postId: String = "",

    /** 该参数指示帖子的内容。 */
    @SerializedName(value = "content", alternate = ["context"])
    val content: String? = null,

    /** 该参数指示帖子的子类型。 */
    @SerializedName("sub_type")
    val subType: Int = 0,

    /** 该参数指示帖子中包含的图片列表。 */
    @SerializedName("images")
    val images: List<ImageModel>? = null,

    /** 该参数指示帖子的媒体类型。 */
    @SerializedName("media_type")
    val mediaType: Int? = null,

    /** 该参数指示帖子的分类。 */
    @SerializedName("category")
    val category: Int? = null,

    /** 该参数指示帖子的位置点（POI）。 */
    @SerializedName("poi")
    val poi: Poi? = null,

    /** 该参数指示帖子的组件信息。 */
    @SerializedName("components")
    val components: HashMap<String, String>? = null
) : IPostRequest {
    /**
     * Returns null when no images were given, not the interface's empty-list default.
     */
    override fun getOriginalImages(): List<ImageModel>? {
        return images
    }

    /**
     * copy leaves this request unchanged and returns a new one keeping every other field, so
     * callers must use the returned instance.
     */
    override fun setUploadedImages(newImages: List<ImageModel>): IPostRequest {
        return copy(images = newImages)
    }
}
