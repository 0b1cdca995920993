/*
 * Holds one sticker image record that Gson parses from the keys url, w, h and still, each
 * defaulting to empty or zero.
 */
package com.soltarex.chat.input.emojipanel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class StickerImage(
    @SerializedName("url") val url: String = "",
    @SerializedName("w") val w: Int = 0,
    @SerializedName("h") val h: Int = 0,
    @SerializedName("still") val still: String = ""
)
