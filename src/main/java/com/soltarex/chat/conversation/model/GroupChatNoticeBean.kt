/*
 * Gson model holding an optional notice window read from the notice_window key.
 */
package com.soltarex.chat.conversation.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupChatNoticeBean(
    @SerializedName("notice_window")
    val noticeWindow: NoticeWindowBean? = null
)
