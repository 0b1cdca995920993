package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

/**
 * 聊天发的元素
 */
data class IMEmojiFunctionBean(
    @SerializedName("text")
    val text: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("image")
    val image: String = ""
)
