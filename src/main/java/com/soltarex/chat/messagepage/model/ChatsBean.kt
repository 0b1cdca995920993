/*
 * One page of the chat list response: page, total, next timestamp and ChatBean entries.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

/**
 * 会话列表返回信息
 */
class ChatsBean {
    var page: Int = 0
        private set

    var total: Int = 0
        private set

    @SerializedName("next_ts")
    val nextTS = -1L

    val chats = ArrayList<ChatBean>()
}
