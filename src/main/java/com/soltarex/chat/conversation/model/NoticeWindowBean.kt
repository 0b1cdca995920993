package com.soltarex.chat.conversation.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The notice window that a group chat shows as a viewport under its title bar (an activity task
 * or a yearbook update), as GET /api/im/group/notice/window answers it.
 */
@Keep
data class NoticeWindowBean(
    val id: String = "",
    @SerializedName("type")
    val type: String = "",
    val title: String = "",
    val desc: String = "",
    val deeplink: String = "",
    val avatars: List<String> = emptyList(),
    @SerializedName("bg_img")
    val bgImg: String = ""
) {
    val noticeType: NoticeWindowType
        get() = NoticeWindowType.from(type)
}

/** The kinds of notice window; each has its own viewport. */
sealed class NoticeWindowType {
    object ActivityTask : NoticeWindowType()
    object Yearbook : NoticeWindowType()
    object Unknown : NoticeWindowType()

    companion object {
        fun from(type: String): NoticeWindowType = when (type) {
            "ActivityTask" -> ActivityTask
            "Yearbook" -> Yearbook
            else -> Unknown
        }
    }
}
