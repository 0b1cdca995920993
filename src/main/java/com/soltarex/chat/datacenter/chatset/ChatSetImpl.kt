package com.soltarex.chat.datacenter.chatset

import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.ChatsetDao
import com.soltarex.chat.datacenter.database.entity.ChatSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account's chat sets in memory, keyed by chatSetId, written through to the chat_set table
 * when there is a dao. Changes run on the data center's task queue.
 */
internal class ChatSetImpl(private val taskQueue: TaskQueue) : IChatSetData {

    private val cache = ConcurrentHashMap<String, ChatSet>()

    private val changeObservers = CopyOnWriteArrayList<(ChatSet) -> Unit>()

    private val listObservers = CopyOnWriteArrayList<() -> Unit>()

    private var dao: ChatsetDao? = null

    @Volatile
    private var accountId = ""

    override fun init(userId: String, dao: ChatsetDao?) {
        accountId = userId
        this.dao = dao
        dao?.getChatSets("%@$userId")?.forEach { cache[it.chatSetId] = it }
        listObservers.forEach { it() }
    }

    override fun release() {
        cache.clear()
        dao = null
    }

    override fun getChatSetList(): List<ChatSet> = cache.values.sortedByDescending { it.lastActivatedAt }

    override fun insert(chatSet: ChatSet) {
        taskQueue.enqueue {
            if (chatSet.localChatSetId.isEmpty()) chatSet.localChatSetId = "${chatSet.chatSetId}@$accountId"
            val isNew = !cache.containsKey(chatSet.chatSetId)
            cache[chatSet.chatSetId] = chatSet
            dao?.insertOrReplace(chatSet)
            if (isNew) listObservers.forEach { it() } else changeObservers.forEach { it(chatSet) }
        }
    }

    override fun clearUnreadCount(chatSetId: String) {
        taskQueue.enqueue {
            val chatSet = cache[chatSetId] ?: return@enqueue
            chatSet.unreadCount = 0
            dao?.clearUnreadCount(chatSet.localChatSetId)
            changeObservers.forEach { it(chatSet) }
        }
    }

    override fun subscribeDataChange(observer: (ChatSet) -> Unit) {
        changeObservers.add(observer)
    }

    override fun subscribeDataListChange(observer: () -> Unit) {
        listObservers.add(observer)
    }
}
