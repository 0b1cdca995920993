package com.soltarex.entitys.comment

import com.google.gson.annotations.SerializedName

/**
 * 发布评论响应体
 *
 * @property commentInfo 新评论的详细信息（可能为空）
 * @property toast 服务器返回的提示信息，用于客户端展示
 */
data class SendCommentResponse(
    @SerializedName("commentInfo")
    val commentInfo: SendCommentData?,
    @SerializedName("toast")
    val toast: String = ""
)
