/*
 * Holds a chat message's payload for Gson, which maps the snake_case JSON keys onto the flag and
 * chain fields, while content may carry card JSON.
 */
package com.soltarex.chat.datacenter.model

import com.google.gson.annotations.SerializedName
import app.chat.display.MessagePreview

/**
 * cardContent has no backing field, so each read re-parses whatever content holds at that moment.
 */
data class MsgContentBean(
    var content: String = "",
    var nickname: String = "",
    @SerializedName("content_type")
    var contentType: Int = 0,
    @SerializedName("not_front_chain")
    var notFrontChain: Boolean = false,
    @SerializedName("not_unread_count")
    var notUnreadCount: Boolean = false,
    @SerializedName("front_chain")
    var frontChain: String = ""
) {
    // Parses the JSON in content as a card
    val cardContent: MsgCardBean
        get() = MessagePreview.fromJsonOrNew(MsgCardBean::class.java, content)
}
