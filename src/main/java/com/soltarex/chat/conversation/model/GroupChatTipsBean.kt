/*
 * Gson model whose tipInfo holds the group_tip_info object, or null when absent.
 */
package com.soltarex.chat.conversation.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupChatTipsBean(
        @SerializedName("group_tip_info")
    var tipInfo:GroupTipInfoBean?=null,
)
