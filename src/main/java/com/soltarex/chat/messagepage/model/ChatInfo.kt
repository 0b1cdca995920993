/*
 * Per-chat profile and settings from the server, mapped by Gson from keys such as is_block and
 * is_mute; ChatBean.toChat copies them into a stored Chat.
 */
package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName

data class ChatInfo(
    var avatar: String = "",
    var nickname: String = "",
    @SerializedName("is_block")
    var isBlocked: Boolean = false,
    @SerializedName("is_mute")
    var isMuted: Boolean = false,
    @SerializedName("is_top")
    var isTop: Boolean = false,
    var id: String = "",

    //增加“官方”字段标识
    @SerializedName("is_official")
    var isOfficial: Boolean = false,

    //账号类型
    @SerializedName("account_type")
    var accountType: Int = 0
)
