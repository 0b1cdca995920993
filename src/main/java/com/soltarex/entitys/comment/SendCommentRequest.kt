/*
 * Models the request body for posting a comment, serialized by Gson. The @Transient fields hold
 * local upload input (images, audio path, stickers), which Gson skips. setUploadedAudio and
 * setUploadedImages each return a copy that puts server file ids in place of that local data and
 * clears it. Call them only after the uploads finish.
 */
package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.ImageModel
import com.soltarex.entitys.PostStickerModel
import com.soltarex.entitys.post.IPostRequest

/**
 * 发布评论请求体
 * 包含评论内容、目标回复、图片、文字字体信息、音频以及评论类型等
 * 实现 [IPostRequest] 接口（音频上传后更新、图片替换等）。
 *
 * @property postId 评论所属的帖子ID
 * @property content 评论文本内容
 * @property targetCommentId 被回复的评论ID（如果是回复某条评论则不为空）
 * @property atUsers @提到的用户列表
 * @property subjectType 主题类型
 * @property pictures 发布的图片列表（服务端格式）
 * @property textFont 文本字体样式信息
 * @property audio 语音信息
 * @property type 评论类型，参考 [CommentType]
 */
data class SendCommentRequest(
    @SerializedName("postId")
    val postId: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("targetCommentId")
    val targetCommentId: String? = null,
    @SerializedName("atUsers")
    val atUsers: List<AtUsers> = emptyList(),
    @SerializedName("subject_type")
    val subjectType: Int = 0,
    @SerializedName("pictures")
    val pictures: List<SendCommentPicture> = emptyList(),
    @SerializedName("textFont")
    val textFont: SendCommentTextFont? = null,
    @SerializedName("audio")
    val audio: SendCommentAudioInfo? = null,
    @SerializedName("type")
    val type: Int = CommentType.PHOTO.value,
    @Transient val imagesForUpload: List<ImageModel>? = null,
    @Transient val audioLocalPath: String? = null,
    @Transient val stickersForUpload: List<PostStickerModel>? = null,
) : IPostRequest {

    /**
     * Reads the transient path and becomes null once setUploadedAudio has run.
     */
    val localAudioPath: String? get() = audioLocalPath
    /**
     * Returns null after setUploadedImages, so a second upload pass finds no images.
     */
    override fun getOriginalImages(): List<ImageModel>? = imagesForUpload

    /**
     * 设置音频上传完成后的服务器返回的 fileId，并清空音频本地路径。
     * @param uploadedAudioFileId 服务器返回的音频文件ID
     * @return 更新后的 [IPostRequest] 实例
     */
    fun setUploadedAudio(uploadedAudioFileId: String): IPostRequest {
        // Only an existing audio object gets the file id. If audio is null, it stays null and only
        // the local path is cleared.
        return copy(
            audio = audio?.copy(fileId = uploadedAudioFileId),
            audioLocalPath = null
        )
    }

    /**
     * 根据新图片列表替换评论中的图片数据。
     * 同时处理贴纸信息，并重置临时字段。
     * @param newImages 新的图片列表
     * @return 更新后的 [IPostRequest] 实例
     */
    override fun setUploadedImages(newImages: List<ImageModel>): IPostRequest {
        // 贴纸列表只计算一次，所有图片共用
        val stickers = stickersForUpload?.mapNotNull { sticker ->
            sticker?.let {
                // Null stickers are dropped by mapNotNull, and a null text becomes "".
                SendCommentSticker(
                    it.text ?: "",
                    it.type
                )
            }
        } ?: listOf()
        // Every picture shares the same sticker list. For example, 3 images and 2 stickers give 3
        // pictures, each carrying both stickers.
        val pictures = newImages?.map {
            // Photo geometry is widened to Double, and a null color becomes "".
            SendCommentPicture(
                fileId = it.fileId,
                width = it.width,
                height = it.height,
                stickers = stickers,
                type = it.type,
                photoW = it.photoW.toDouble(),
                photoCenterX = it.photoCenterX.toDouble(),
                photoCenterY = it.photoCenterY.toDouble(),
                color = it.color ?: ""
            )
        } ?: emptyList()
        // Clearing stickersForUpload means a repeat call builds pictures with empty sticker lists.
        return copy(pictures = pictures, imagesForUpload = null, stickersForUpload = null)
    }
}
