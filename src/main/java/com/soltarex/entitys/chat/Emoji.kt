/*
 * Describes one emoji mapped by Gson from the text, path and title keys; emojiResourceId has no
 * key and stays -1 unless set.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class Emoji(
    @SerializedName("text")
    var content: String = "",

    @SerializedName("path")
    var emojiUri: String = "",

    var emojiResourceId: Int = -1,

    @SerializedName("title")
    var emojiTitle: String = ""
)
