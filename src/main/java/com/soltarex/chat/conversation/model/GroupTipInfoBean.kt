/*
 * Gson model for a group's tips: announcement text with its time, and an approval count with its
 * time, defaulting to empty and zero.
 */
package com.soltarex.chat.conversation.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupTipInfoBean(
    @SerializedName("announcement")
    var announcement: String = "",
    @SerializedName("last_announcement_time")
    var lastAnnouncementTime: Long = 0,
    @SerializedName("approval_count")
    var approvalCount: Int = 0,
    @SerializedName("last_approval_time")
    var lastApprovalTime: Long = 0
)
