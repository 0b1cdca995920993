/*
 * Implements IMessageData by forwarding each overridden call, with the same arguments, to a
 * MessageCache built lazily on the TaskQueue given to the constructor. loadOfflineMessage is the
 * one exception: it goes through a MessageRepository that wraps that same cache instance, so both
 * paths share one set of cached data. dependency hands the cache its ChatCache and GroupChatCache;
 * deleteMessageByChat and deleteMessageByGroupChat are not overridden and keep their empty
 * defaults.
 */
package com.soltarex.chat.datacenter.message

import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.chat.ChatCache
import com.soltarex.chat.datacenter.database.MessageDao
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.database.entity.MsgExtra
import com.soltarex.chat.datacenter.groupchat.GroupChatCache

/**
 * Description: 消息
 */
internal class MessageDataImpl(taskQueue: TaskQueue) : IMessageData {

    /**
     * Created on first access from any method, including dependency or release; being internal,
     * other classes in the module can reach this same instance.
     */
    internal val messageCache: MessageCache by lazy { MessageCache(taskQueue) }
    /**
     * Reading this also creates messageCache, since the repository is built around it.
     */
    private val messageRepo: MessageRepository by lazy { MessageRepository(messageCache) }

    /**
     * Assigns straight to the cache's fields, so a second call replaces both references.
     */
    internal fun dependency(chatCache: ChatCache, groupChatCache: GroupChatCache) {
        messageCache.chatCache = chatCache
        messageCache.groupCache = groupChatCache
    }

    override fun init(userId: String, messageDao: MessageDao?) {
        messageCache.init(userId, messageDao)
    }

    override fun initChat(chatId: String) {
        messageCache.initChat(chatId)
    }

    /**
     * 缓存消息最新使用缓存加载消息
     */
    override fun loadOfflineMessage(callback: ((List<Message>) -> Unit)?) {
        messageRepo.loadOfflineMessage(callback)
    }

    /**
     * 保存消息
     */
    override fun saveMessage(message: Message, isNewMessage: Boolean, needSyncChat: Boolean) {
        // isNewMessage and needSyncChat take the interface defaults, both true, when the caller
        // omits them.
        messageCache.saveMessage(message, isNewMessage, needSyncChat)
    }

    /**
     * 从数据库和缓存中删除消息
     * @param chatId 群聊单独时为chatId，群聊时是群聊id
     * @param isGroupChat 是否群聊
     * @param uuid 消息uuid 可以为空 两个id必须有一个
     * @param msgId 消息id 可以为空 两个id必须有一个
     * @param deleteFromDb 是否需要删除数据
     */
    override fun deleteMessage(
        chatId: String,
        isGroupChat: Boolean,
        uuid: String,
        msgId: String,
        deleteFromDb: Boolean
    ) {
        // Named arguments keep the two String ids from being swapped; both default to empty
        // strings in the interface, and its contract requires at least one to be set.
        messageCache.deleteMessage(
            uuid = uuid,
            msgId = msgId,
            chatId = chatId,
            isGroupChat = isGroupChat,
            deleteFromDb = deleteFromDb
        )
    }

    override fun getMessageByUuid(chatId: String, uuid: String): Message? {
        return messageCache.getMessageByUuid(chatId, uuid)
    }

    override fun getMsgByStoreIdDescWithOffset(chatId: String, limit: Int, offset: Int): Message? {
        return messageCache.getMsgByStoreIdDescWithOffset(chatId, limit, offset)
    }

    override fun getMessageByMsgId(chatId: String, msgId: String): Message? {
        return messageCache.getMessageByMsgId(chatId, msgId)
    }

    override fun getChatFirstUnreadMsg(chatId: String): Message {
        return messageCache.getChatFirstUnreadMsg(chatId)
    }

    override fun getLatestFrontChainMessage(chatId: String, isGroupChat: Boolean): Message? {
        return messageCache.getLatestFrontChainMessage(chatId, isGroupChat)
    }

    override fun updateMessage(updateMessage: Message) {
        messageCache.updateMessage(updateMessage)
    }

    override fun updateMessageOperationStatus(
        chatId: String,
        isGroupChat: Boolean,
        uuid: String,
        newState: Int
    ) {
        messageCache.updateMessageOperationStatus(chatId, isGroupChat, uuid, newState)
    }

    override fun updateMessageContent(
        isGroupChat: Boolean,
        chatId: String,
        uuid: String,
        content: String
    ) {
        // Unlike updateMessageOperationStatus, this takes isGroupChat before chatId; that order is
        // kept when forwarding.
        messageCache.updateMessageContent(isGroupChat, chatId, uuid, content)
    }

    override fun updateMessageExtra(
        chatId: String,
        uuid: String,
        msgExtra: java.util.HashMap<String, MsgExtra>
    ) {
        messageCache.updateMessageExtra(chatId, uuid, msgExtra)
    }

    override fun clearMessageCache(chatId: String, isGroupChat: Boolean) {
        messageCache.clearMessageCache(chatId, isGroupChat)
    }

    override fun insertMessageList(msgList: List<Message>) {
        // Unlike insertOrUpdateMsgList, this takes no chatId, so any per-chat routing is up to the
        // cache.
        messageCache.insertMessageList(msgList)
    }

    override fun insertOrUpdateMsgList(chatId: String, msgList: List<Message>) {
        messageCache.insertOrUpdateMsgList(chatId, msgList)
    }

    override fun updateMessageList(chatId: String, msgList: List<Message>) {
        messageCache.updateMessageList(chatId, msgList)
    }

    /**
     * 更新消息状态。
     * 不传uuid就传msgId
     * @param uuid 唯一id。可为空，和msgId必须二选一
     * @param msgId 消息Id。可为空，和uuid必须二选一
     */
    override fun updateMessageStatus(
        chatId: String,
        uuid: String,
        msgId: String,
        newState: Int,
        extra: String,
        time: Long,
        replyCount: Long,
        callback: ((Message) -> Unit)?
    ) {
        // All eight values are forwarded by position, so the cache's parameter order must match
        // this one; whether callback runs is left to the cache.
        messageCache.updateMessageStatus(chatId, uuid, msgId, newState, extra, time, replyCount, callback)
    }


    override fun getMessageByTimeDesc(
        chatId: String,
        isGroupChat: Boolean,
        minTime: Long,
        maxTime: Long
    ): List<Message> {
        return messageCache.getMessageByTimeDesc(chatId, isGroupChat, minTime, maxTime)
    }

    override fun loadLocalChatMessage(
        chatId: String,
        lastStoreId: Int,
        size: Int,
        localMinStoreId: Int,
        localMaxStoreId: Int
    ): List<Message> {
        // Store-id bounds and page size are passed unchanged; no range checking is done here.
        return messageCache.loadLocalChatMessage(
            chatId,
            lastStoreId,
            size,
            localMinStoreId,
            localMaxStoreId
        )
    }

    override fun getQuoteMessageListById(chatId: String, msgId: String): List<Message> {
        return messageCache.getQuoteMessageListById(chatId, msgId)
    }

    override fun getNonEffectiveStoreId(
        storeIds: List<Int>,
        chatId: String,
        isGroup: Boolean
    ): List<Int> {
        return messageCache.getNonEffectiveStoreId(storeIds, chatId, isGroup)
    }

    override fun release() {
        // If the cache was never used, this first creates it through the lazy delegate and then
        // releases it.
        messageCache.release()
    }
}
