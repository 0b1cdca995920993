package com.soltarex.chat.messagepage.model

import com.google.gson.annotations.SerializedName
import com.soltarex.entitys.chat.GroupChatInfoBean

/**
 * 群聊实体
 */
class GroupChatBean {
    /**
     * Carries the same store-id and last_msg fields as ChatBean, but is keyed by group_id and
     * holds a GroupChatInfoBean.
     */
    @SerializedName("group_id")
    var groupId = ""

    @SerializedName("user_id")
    var userId = ""

    @SerializedName("last_msg_time")
    var lastMsgTime: Long = 0

    @SerializedName("max_store_id")
    var maxStoreId = 0

    @SerializedName("start_store_id")
    var startStoreId = 0

    @SerializedName("chat_status")
    var chatStatus = 0

    @SerializedName("at_types")
    var atTypes = 0

    @SerializedName("last_msg_content")
    var lastMsgContent = ""

    @SerializedName("last_msg")
    val messages: List<LastMsgContent> = emptyList()

    var info: GroupChatInfoBean? = null
}
