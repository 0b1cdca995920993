/*
 * Declares the message-store contract for one user: saving, deleting, looking up and updating
 * messages by chat, uuid, msgId or store id, paging local history, and managing per-chat caches.
 * Every member has a default body that does nothing or returns null, an empty list or a new empty
 * Message, so an implementation overrides only what it supports. Where a method takes both a uuid
 * and a msgId, its comment requires callers to supply at least one of them.
 */
package com.soltarex.chat.datacenter.message

import com.soltarex.chat.datacenter.database.MessageDao
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.MsgExtra

/**
 *
 * Description: 消息
 *
 */
interface IMessageData {

    /**
     * Argument order is userId then DAO, the reverse of IGroupChat.init; the DAO may be null.
     */
    fun init(userId: String, messageDao: MessageDao?) {}

    fun initChat(chatId: String) {}

    /**
     * 保存消息
     */
    fun saveMessage(message: Message, isNewMessage: Boolean = true, needSyncChat: Boolean = true) {}

    /**
     * 从数据库和缓存中删除消息
     * @param chatId 群聊单独时为chatId，群聊时是群聊id
     * @param isGroupChat 是否群聊
     * @param uuid 消息uuid 可以为空 两个id必须有一个
     * @param msgId 消息id 可以为空 两个id必须有一个
     * @param deleteFromDb 是否需要删除数据
     */
    fun deleteMessage(
        chatId: String,
        isGroupChat: Boolean,
        uuid: String = "",
        msgId: String = "",
        deleteFromDb: Boolean = false
    ) {}

    fun getMessageByUuid(chatId: String, uuid: String): Message? {
        return null
    }

    fun getMessageByMsgId(chatId: String, msgId: String): Message? {
        return null
    }

    fun deleteMessageByChat(chatId: String) {}

    fun deleteMessageByGroupChat(groupId: String) {}

    fun getChatFirstUnreadMsg(chatId: String): Message {
        // The default returns a new empty Message rather than null, so callers cannot detect a
        // missing unread message by a null check.
        return Message()
    }

    fun getLatestFrontChainMessage(chatId: String, isGroupChat: Boolean): Message? {
        return null
    }

    fun updateMessage(updateMessage: Message) {}

    fun updateMessageOperationStatus(
        chatId: String,
        isGroupChat: Boolean,
        uuid: String,
        newState: Int
    ) {

    }

    fun updateMessageContent(
        isGroupChat: Boolean,
        chatId: String,
        uuid: String,
        content: String
    ) {

    }

    /**
     * Takes a java.util.HashMap specifically, so callers holding another Map type must copy it
     * first.
     */
    fun updateMessageExtra(
        chatId: String,
        uuid: String,
        msgExtra: java.util.HashMap<String, MsgExtra>
    ) {

    }

    fun clearMessageCache(chatId: String, isGroupChat: Boolean) {

    }

    fun insertMessageList(msgList: List<Message>) {}

    fun insertOrUpdateMsgList(chatId: String, msgList: List<Message>) {}

    fun updateMessageList(chatId: String, msgList: List<Message>) {}

    /**
     * 更新消息状态。
     * 不传uuid就传msgId
     * @param uuid 唯一id。可为空，和msgId必须二选一
     * @param msgId 消息Id。可为空，和uuid必须二选一
     */
    fun updateMessageStatus(
        chatId: String,
        uuid: String,
        msgId: String,
        newState: Int,
        extra: String = "",
        time: Long = 0,
        replyCount: Long = 0,
        callback: ((Message) -> Unit)? = null
    ) {
    }

    fun getMessageByTimeDesc(
        chatId: String,
        isGroupChat: Boolean,
        minTime: Long,
        maxTime: Long
    ): List<Message> {
        return emptyList()
    }

    /**
     * Pages local history by store id; the default returns nothing, so callers see an empty page.
     */
    fun loadLocalChatMessage(
        chatId: String,
        lastStoreId: Int,
        size: Int,
        localMinStoreId: Int,
        localMaxStoreId: Int
    ): List<Message> {
        return emptyList()
    }

    fun getQuoteMessageListById(chatId: String, msgId: String): List<Message> {
        return emptyList()
    }

    fun getNonEffectiveStoreId(
        storeIds: List<Int>,
        chatId: String,
        isGroup: Boolean
    ): List<Int> {
        return emptyList()
    }

    /**
     * 缓存消息最新使用缓存加载消息
     */
    fun loadOfflineMessage(callback: ((List<Message>) -> Unit)? = null) {}

    fun release() {}
    /**
     * Defaults are limit 1 and offset 0; interface defaults also apply when calling an override,
     * since Kotlin overrides cannot redeclare them.
     */
    fun getMsgByStoreIdDescWithOffset(
        chatId: String,
        limit: Int = 1,
        offset: Int = 0
    ): Message? {
        return null
    }
}
