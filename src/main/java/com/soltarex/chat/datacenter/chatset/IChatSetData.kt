package com.soltarex.chat.datacenter.chatset

import com.soltarex.chat.datacenter.database.ChatsetDao
import com.soltarex.chat.datacenter.database.entity.ChatSet

/**
 * Chat sets: entries of the chat list that gather other content (the announcement entry, whose
 * chatSetId is "announce").
 */
interface IChatSetData {

    fun init(userId: String, dao: ChatsetDao?) {}

    fun release() {}

    fun getChatSetList(): List<ChatSet> = emptyList()

    /** Adds the set, or replaces the one with its chatSetId. */
    fun insert(chatSet: ChatSet) {}

    fun clearUnreadCount(chatSetId: String) {}

    fun subscribeDataChange(observer: (ChatSet) -> Unit) {}

    fun subscribeDataListChange(observer: () -> Unit) {}
}
