package com.soltarex.chat.datacenter.database

import com.soltarex.chat.datacenter.database.entity.ChatSet

/**
 * The chat_set table (chat sets such as the announcement entry), keyed by local_chatset_id
 * ("chatSetId@accountId").
 */
interface ChatsetDao {
    fun insertOrReplace(chatSet: ChatSet)
    fun getChatSets(localChatSetIdPattern: String): List<ChatSet>
    fun clearUnreadCount(localChatSetId: String)
    fun deleteByLocalId(localChatSetId: String)
}
