package com.soltarex.chat.datacenter.chat

import app.chat.display.MessagePreview
import app.log.AppLogger
import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.ChatDao
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.message.MessageCache
import com.soltarex.entitys.chat.MsgUserBean
import com.uber.autodispose.ScopeProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-memory one-to-one chats of the signed-in account, keyed by chat id. Like MessageCache, every
 * change is also written through the dao when there is one; without a dao only the memory copy
 * changes.
 */
class ChatCache(private val taskQueue: TaskQueue) : IChatData {

    companion object {
        const val TAG = "ImDataCenter-ChatCache"
        /** chat_status of a chat that the server has removed */
        const val CHAT_STATUS_REMOVED = 1

        /** The pin step of one chat, in the form the merged ChatMuteAction runs it. */
        @JvmStatic
        fun topChatTask(cache: ChatCache, chatId: String, isTop: Boolean): Any = cache.topChat(chatId, isTop)

        /** The mute sync of a chat whose user info came in (the merged MultiArgAction's last case): the chat takes the user's mute flag. */
        @JvmStatic
        fun syncChatMuteStatusTask(message: Message, chat: Chat, cache: ChatCache, user: MsgUserBean): Any = cache.muteChat(chat.chatId, user.isMuted)
    }

    internal var msgCache: MessageCache? = null

    private val cache = ConcurrentHashMap<String, Chat>()

    private val changeObservers = CopyOnWriteArrayList<(Chat) -> Unit>()

    private val listObservers = CopyOnWriteArrayList<() -> Unit>()

    private var dao: ChatDao? = null

    @Volatile
    private var accountId = ""

    private fun toLocalId(chatId: String) = "$chatId@$accountId"

    override fun init(id: String, dao: ChatDao?) {
        accountId = id
        this.dao = dao
        loadCache()
    }

    /** Reads the account's chats from the database into memory. */
    private fun loadCache() {
        val rows = runCatching { dao?.getLatestChatList("%@$accountId", CHAT_STATUS_REMOVED, Int.MAX_VALUE, false) }
            .onFailure { AppLogger.error(TAG, it) }.getOrNull() ?: return
        rows.forEach { cache[it.chatId] = it }
        notifyListChanged()
    }

    override fun release() {
        cache.clear()
        dao = null
        accountId = ""
    }

    internal fun getCachedChat(chatId: String): Chat? = cache[chatId]

    override fun getChat(id: String): Chat? = cache[id]?.deepCopy()

    /** Copies, as getChat gives: a list that a page shows keeps the chats as they were, so a later change shows as one. */
    override fun getChatList(): List<Chat> = cache.values.filter { it.chatStatus != CHAT_STATUS_REMOVED }
        .sortedByDescending { it.lastActivatedAt }.map { it.deepCopy() }

    override fun getLatestChat(): Chat? = getChatList().firstOrNull { !it.isStranger }

    override fun getRecentlyChatList(): List<Chat> = getChatList().filter { !it.isStranger && !it.isBlocked }

    override fun getChatListByIds(ids: List<String>): List<Chat> = ids.mapNotNull { cache[it] }

    override fun getUnreadCountById(id: String): Int = cache[id]?.unreadCount ?: 0

    override fun getAllUnreadChatCount(): Int = getChatList().sumOf { it.getUnMuteUnreadCount() }

    override fun getChatStatus(id: String): Int = cache[id]?.chatStatus ?: 0

    override fun insertOrUpdate(chat: Chat, viceChatList: Boolean) {
        taskQueue.enqueue {
            if (chat.localChatUserId.isEmpty()) chat.localChatUserId = toLocalId(chat.chatId)
            cache[chat.chatId] = chat
            dao?.insertOrReplace(listOf(chat))
            notifyChanged(chat)
        }
    }

    /** Stores the chats of one server page and tells the list observers once. */
    internal fun updateChatList(chats: List<Chat>) {
        taskQueue.enqueue {
            chats.forEach { cache[it.chatId] = it }
            dao?.insertOrReplace(chats)
            notifyListChanged()
        }
    }

    internal fun updateChatListByUserInfo(users: Map<String, MsgUserBean>) {
        users.values.forEach {
            updateUserInfo(it.id, it.nickname, it.userName, it.avatar, it.isMuted, it.isBlocked, it.isTop, it.maxStoreId, it.accountType)
        }
    }

    internal fun updateUserInfo(
        chatId: String, nickname: String, userName: String, avatar: String, isMuted: Boolean,
        isBlocked: Boolean, isTop: Boolean, maxStoreId: Int, accountType: Int
    ) {
        edit(chatId) {
            this.nickname = nickname
            this.userName = userName
            this.avatar = avatar
            this.mute = isMuted
            this.isBlocked = isBlocked
            this.isTop = isTop
            if (maxStoreId > this.maxStoreId) this.maxStoreId = maxStoreId
            this.accountType = accountType
        }
    }

    /** Applies change to the cached chat, writes it through and tells the observers. */
    private fun edit(chatId: String, change: Chat.() -> Unit) {
        taskQueue.enqueue {
            val chat = cache[chatId] ?: return@enqueue
            chat.change()
            dao?.update(chat)
            notifyChanged(chat)
        }
    }

    internal fun blockChat(chatId: String, shouldBlock: Boolean) = edit(chatId) { isBlocked = shouldBlock }

    internal fun muteChat(chatId: String, shouldMute: Boolean) = edit(chatId) { mute = shouldMute }

    internal fun topChat(chatId: String, shouldTop: Boolean) = edit(chatId) { isTop = shouldTop }

    override fun clearUnReadChat(chatId: String) = edit(chatId) {
        unreadCount = 0
        lastMessages.clear()
        readStoreId = maxStoreId
    }

    override fun clearChat(chatId: String) {
        edit(chatId) { lastMsgContent = "" }
        msgCache?.clearMessageCache(chatId, false)
    }

    override fun deleteChat(chat: Chat, scopeProvider: ScopeProvider) {
        taskQueue.enqueue {
            cache.remove(chat.chatId)
            dao?.deleteChatByLocalId(toLocalId(chat.chatId))
            msgCache?.deleteMessageByChat(chat.chatId)
            notifyListChanged()
        }
    }

    override fun deleteRemovedChats() {
        taskQueue.enqueue {
            cache.values.removeAll { it.chatStatus == CHAT_STATUS_REMOVED }
            dao?.deleteRemovedChat(CHAT_STATUS_REMOVED)
            notifyListChanged()
        }
    }

    override fun updateDraft(chatId: String, draft: String, updateTime: Long, draftQuote: String, draftList: String) =
        edit(chatId) {
            this.draft = draft
            draftTime = updateTime
            quoteDraft = draftQuote
            quoteDraftId = draftList
        }

    override fun updateFrontChain(chatId: String, frontchain: String) = edit(chatId) { lastMsgContent = frontchain }

    /**
     * Moves a chat forward by a new message: its preview, time and store ids, and for a received
     * unread message one more unread count and its id among the row's recent messages. A message of an unknown chat starts a new chat.
     */
    override fun syncChatByMsg(msg: Message) {
        taskQueue.enqueue {
            val chat = cache.getOrPut(msg.chatId) {
                Chat().apply {
                    chatId = msg.chatId
                    localChatUserId = toLocalId(msg.chatId)
                }
            }
            applyMessage(chat, msg)
            dao?.insertOrReplace(listOf(chat))
            notifyChanged(chat)
        }
    }

    internal fun syncChatListByMsgList(msgs: List<Message>) {
        msgs.forEach { syncChatByMsg(it) }
    }

    private fun applyMessage(chat: Chat, msg: Message) {
        if (msg.createTime >= chat.lastActivatedAt) {
            chat.lastMsgContent = MessagePreview.contentPreview(msg)
            chat.lastMsgId = msg.msgId
            chat.lastActivatedAt = msg.createTime
            chat.lastUpdatedTimeAt = msg.createTime
        }
        if (msg.storeId > chat.maxStoreId) chat.maxStoreId = msg.storeId
        if (MessagePreview.isUnread(msg)) {
            chat.unreadCount++
            chat.lastMessages.add(msg.msgId)
        }
    }

    override fun subscribeDataChange(observer: (Chat) -> Unit) {
        changeObservers.add(observer)
    }

    override fun subscribeDataListChange(observer: () -> Unit) {
        listObservers.add(observer)
    }

    private fun notifyChanged(chat: Chat) = chat.deepCopy().let { copy -> changeObservers.forEach { it(copy) } }

    private fun notifyListChanged() = listObservers.forEach { it() }
}
