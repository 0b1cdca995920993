package com.soltarex.chat.datacenter.chatset

import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.ChatsetDao
import com.soltarex.chat.datacenter.database.entity.ChatSet

/**
 * Facade over ChatSetCache, as ChatDataImpl is over ChatCache: the chat sets live in the cache,
 * created on first use from the data center's task queue.
 */
internal class ChatSetImpl(private val taskQueue: TaskQueue) : IChatSetData {

    private val chatSetCache: ChatSetCache by lazy { createCache(taskQueue) }

    override fun init(userId: String, dao: ChatsetDao?) = chatSetCache.init(userId, dao)

    override fun release() = chatSetCache.release()

    override fun getChatSetList(): List<ChatSet> = chatSetCache.chatSetList

    override fun insert(chatSet: ChatSet) = chatSetCache.insert(chatSet)

    override fun clearUnreadCount(chatSetId: String) = chatSetCache.clearUnreadCount(chatSetId)

    override fun subscribeDataChange(observer: (ChatSet) -> Unit) = chatSetCache.subscribeDataChange(observer)

    override fun subscribeDataListChange(observer: () -> Unit) = chatSetCache.subscribeDataListChange(observer)

    companion object {
        @JvmStatic
        fun createCache(taskQueue: TaskQueue): ChatSetCache = ChatSetCache(taskQueue)
    }
}
