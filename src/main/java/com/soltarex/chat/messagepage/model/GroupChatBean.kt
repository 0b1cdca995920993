/*
 * Server record of a group chat plus two extensions. convertToGroupChatV2 merges it into a stored
 * GroupChat, or into a new one when none exists. isNeedUpdateLocal compares store ids, time,
 * status, top flag and name against the stored row to decide whether that merge is needed.
 */
package com.soltarex.chat.messagepage.model

import app.chat.display.MsgParser
import com.google.gson.annotations.SerializedName
import com.soltarex.chat.datacenter.database.entity.GroupChat
import com.soltarex.entitys.chat.GroupChatInfoBean

/**
 * 群聊实体
 */
class GroupChatBean {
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

fun GroupChatBean.convertToGroupChatV2(groupChat: GroupChat?): GroupChat {
    // A null stored chat yields a fresh GroupChat, so the result is never null.
    val created = groupChat ?: GroupChat()
    groupId.isBlank()
    created.groupId = groupId
    created.localGroupChatId = "$groupId@$userId"
    // Unlike ChatBean, this takes the last messages entry. Its text replaces the preview only if
    // its time is at least the stored update time and the text is non-empty.
    created.lastMsgContent =
        if (messages.lastOrNull()?.time ?: 0L >= created.lastUpdatedTimeAt &&
            !messages.lastOrNull()?.msg.isNullOrEmpty()
        ) {
            messages.lastOrNull()?.msg.orEmpty()
        } else {
            created.lastMsgContent
        }
    // maxStoreId never moves back: stored 50 and server 40 keep 50. minStoreId is simply
    // overwritten.
    created.maxStoreId = maxOf(created.maxStoreId, maxStoreId)
    created.minStoreId = startStoreId
    created.chatStatus = chatStatus
    // Server time 100 with stored 120 keeps 120 before normalizing.
    created.lastActivatedAt = MsgParser.normalizeTimestamp(maxOf(lastMsgTime, created.lastUpdatedTimeAt))
    created.lastUpdatedTimeAt = created.lastActivatedAt
    // When info is null, each group field keeps its stored value.
    created.groupAnnouncement = info?.announcement ?: created.groupAnnouncement
    created.userNum = info?.userNum ?: created.userNum
    created.groupName = info?.groupName ?: created.groupName
    created.groupImage = info?.avatar ?: created.groupImage
    created.isTop = info?.isTop ?: created.isTop
    return created
}

fun GroupChatBean.isNeedUpdateLocal(groupChat: GroupChat?): Boolean {
    // A missing stored row always needs writing.
    if (groupChat == null) return true
    if (maxStoreId != groupChat.maxStoreId ||
        startStoreId != groupChat.minStoreId ||
        lastMsgTime >= groupChat.lastActivatedAt ||
        chatStatus != groupChat.chatStatus ||
        info?.isTop != groupChat.isTop ||
        info?.groupName != groupChat.groupName
    ) {
        return true
    }
    return false
}
