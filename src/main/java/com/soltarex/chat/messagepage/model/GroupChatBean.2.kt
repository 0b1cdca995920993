package com.soltarex.chat.messagepage.model

import com.soltarex.chat.datacenter.database.entity.GroupChat
import f20.q_2
import app.chat.display.s

/**
 * Reuses the passed row or a new one; info fields only overwrite when the server sent them.
 */
fun GroupChatBean.convertToGroupChatV2(groupChat: GroupChat?): GroupChat {
    val created = groupChat ?: GroupChat()
    q_2.r0(groupId)
    created.groupId = groupId
    created.localGroupChatId = "$groupId@$userId"
    created.lastMsgContent =
        if (messages.lastOrNull()?.time ?: 0L >= created.lastUpdatedTimeAt &&
            !messages.lastOrNull()?.msg.isNullOrEmpty()
        ) {
            messages.lastOrNull()?.msg.orEmpty()
        } else {
            created.lastMsgContent
        }
    // maxStoreId never moves backwards, while minStoreId always takes the server's start.
    created.maxStoreId = maxOf(created.maxStoreId, maxStoreId)
    created.minStoreId = startStoreId
    created.chatStatus = chatStatus
    // Reads the old lastUpdatedTimeAt, so the larger of both times wins.
    created.lastActivatedAt = s.e(maxOf(lastMsgTime, created.lastUpdatedTimeAt))
    created.lastUpdatedTimeAt = created.lastActivatedAt
    created.groupAnnouncement = info?.announcement ?: created.groupAnnouncement
    created.userNum = info?.userNum ?: created.userNum
    created.groupName = info?.groupName ?: created.groupName
    created.groupImage = info?.avatar ?: created.groupImage
    created.isTop = info?.isTop ?: created.isTop
    return created
}

fun GroupChatBean.isNeedUpdateLocal(groupChat: GroupChat?): Boolean {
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
