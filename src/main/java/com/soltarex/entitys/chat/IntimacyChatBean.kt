/*
 * Holds a chat target mapped by Gson, whose property names differ from their JSON keys; for
 * example, targetId is read from user_id.
 */
package com.soltarex.entitys.chat

import com.google.gson.annotations.SerializedName

data class IntimacyChatBean(
    @SerializedName("user_id")
    var targetId: String = "",
    @SerializedName("image")
    var targetImage: String = "",
    @SerializedName("nickname")
    var targetName: String = "",
    @SerializedName("source")
    var source: String = "",
    @SerializedName("type")
    val type: Int = 0
)
