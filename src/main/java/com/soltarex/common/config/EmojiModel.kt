/*
 * Gson model pairing an emoji name with its image string, both defaulting empty.
 */
package com.soltarex.common.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EmojiModel(
    @SerializedName("name") val name: String = "",
    @SerializedName("image") val image: String = ""
)
