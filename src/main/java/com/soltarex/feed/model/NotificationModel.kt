/*
 * Pairs the unread notice count with the latest notice, both defaulting when absent.
 */
package com.soltarex.feed.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationModel(
    @SerializedName("unreadCount") val unreadCount: Int = 0,
    @SerializedName("latestNotice") val latestNotice: NoticeInfo = NoticeInfo()
)
