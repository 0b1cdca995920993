/*
 * Implements the one-to-one chat data by forwarding each call to one of two lazily created
 * helpers, a ChatCache and a ChatRepository, both built on the data center's task queue. The cache
 * is handed to the repository when the cache is first created, so the repository can write server
 * results back into it. updateChatExtraInfo and subscribeStrangerChanged are not overridden, so
 * they keep the interface defaults: a no-op and an empty stream.
 */
package com.soltarex.chat.datacenter.chat

import com.soltarex.chat.datacenter.TaskQueue
import com.soltarex.chat.datacenter.database.ChatDao
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.datacenter.message.MessageCache
import com.soltarex.chat.messagepage.model.ChatBean
import com.soltarex.entitys.chat.MsgUserBean
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable

/**
 * Facade over ChatCache and ChatRepository, as GroupChatDataImpl is for group chats: reads and
 * local edits go to the cache; loading, deleting, blocking, muting and pinning go to the
 * repository, which updates the cache once the server agrees.
 */
internal class ChatDataImpl(taskQueue: TaskQueue) : IChatData {

    /**
     * The repository is created on first use, either by one of the server calls below or by the
     * cache's initializer.
     */
    private val chatRepo by lazy { ChatRepository(taskQueue) }

    /**
     * setCache is called only here, so the repository is linked to the cache the first time
     * chatCache is read, for example by init.
     */
    internal val chatCache: ChatCache by lazy { ChatCache(taskQueue).also { chatRepo.setCache(it) } }

    /**
     * Reading chatCache here also creates the cache and links the repository, if that has not
     * happened yet.
     */
    internal fun dependencyMsgCache(msgCache: MessageCache) {
        chatCache.msgCache = msgCache
    }

    /**
     * Both id and dao go straight to the cache, and the repository takes no account setup here.
     */
    override fun init(id: String, dao: ChatDao?) = chatCache.init(id, dao)

    override fun release() = chatCache.release()

    override fun getChat(id: String): Chat? = chatCache.getChat(id)

    override fun getChatList(): List<Chat> = chatCache.getChatList()

    override fun getLatestChat(): Chat? = chatCache.getLatestChat()

    override fun getRecentlyChatList(): List<Chat> = chatCache.getRecentlyChatList()

    override fun getChatListByIds(ids: List<String>): List<Chat> = chatCache.getChatListByIds(ids)

    override fun getUnreadCountById(id: String): Int = chatCache.getUnreadCountById(id)

    override fun getAllUnreadChatCount(): Int = chatCache.getAllUnreadChatCount()

    override fun getChatStatus(id: String): Int = chatCache.getChatStatus(id)

    override fun insertOrUpdate(chat: Chat, viceChatList: Boolean) = chatCache.insertOrUpdate(chat, viceChatList)

    override fun clearChat(chatId: String) = chatCache.clearChat(chatId)

    override fun clearUnReadChat(chatId: String) = chatCache.clearUnReadChat(chatId)

    /**
     * Deleting goes through the repository, unlike clearChat and deleteRemovedChats, which act
     * only on the cache.
     */
    override fun deleteChat(chat: Chat, scopeProvider: ScopeProvider) = chatRepo.deleteChat(chat, scopeProvider)

    override fun deleteRemovedChats() = chatCache.deleteRemovedChats()

    override fun blockChat(chatId: String, shouldBlock: Boolean, onSuccess: (() -> Unit)?, onFailed: ((Throwable) -> Unit)?) =
        chatRepo.blockChat(chatId, shouldBlock, onSuccess, onFailed)

    override fun muteChat(chatId: String, shouldMute: Boolean, onSuccess: (() -> Unit)?, onFailed: ((Throwable) -> Unit)?) =
        chatRepo.muteChat(chatId, shouldMute, onSuccess, onFailed)

    /**
     * Unlike block and mute, a failed top call reports a nullable message rather than a Throwable.
     */
    override fun topChat(chatId: String, shouldTop: Boolean, onSuccess: (() -> Unit)?, onFailed: ((String?) -> Unit)?) =
        chatRepo.topChat(chatId, shouldTop, onSuccess, onFailed)

    override fun fetchChatInfo(
        chatId: String,
        onChatInfoLoad: ((MsgUserBean) -> Unit)?,
        onFailed: ((String) -> Unit)?,
        scopeProvider: ScopeProvider
    ) = chatRepo.fetchChatInfo(chatId, onChatInfoLoad, onFailed, scopeProvider)

    override fun syncChatByMsg(msg: Message) = chatCache.syncChatByMsg(msg)

    override fun updateDraft(chatId: String, draft: String, updateTime: Long, draftQuote: String, draftList: String) =
        chatCache.updateDraft(chatId, draft, updateTime, draftQuote, draftList)

    override fun updateFrontChain(chatId: String, frontchain: String) = chatCache.updateFrontChain(chatId, frontchain)

    override fun subscribeDataChange(observer: (Chat) -> Unit) = chatCache.subscribeDataChange(observer)

    override fun subscribeDataListChange(observer: () -> Unit) = chatCache.subscribeDataListChange(observer)

    /**
     * The repository's own Observable is returned unchanged.
     */
    override fun updateLocalChats(pageProcessFunc: ((ChatBean, Chat) -> Unit)?): Observable<Boolean> =
        chatRepo.updateLocalChats(pageProcessFunc)
}
