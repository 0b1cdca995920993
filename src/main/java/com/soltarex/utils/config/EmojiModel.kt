package com.soltarex.utils.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 用于emoji表情
 */
@Keep
data class EmojiModel(
    @SerializedName("name")
    val name:String = "",
    @SerializedName("image")
    val image:String = "",
)
