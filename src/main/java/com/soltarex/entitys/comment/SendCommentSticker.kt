package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName

/**
 * 发布评论时图片携带的贴纸信息
 * @property text 贴纸的文本内容
 * @property type 贴纸类型
 */
data class SendCommentSticker(
    @SerializedName("text")
    val text: String = "",
    @SerializedName("type")
    val type: Int = 0
)
