/*
 * Declares the one-to-one chat operations with a default body on each. An implementer overrides
 * only what it supports, and the rest answer null, empty lists, zero, an empty stream or nothing
 * at all. Optional callbacks and the scope have defaults, so callers can pass just the chat id and
 * the flag.
 */
package com.soltarex.chat.datacenter.chat

import com.soltarex.chat.datacenter.database.ChatDao
import com.soltarex.chat.datacenter.database.entity.Chat
import com.soltarex.chat.datacenter.database.entity.Message
import com.soltarex.chat.messagepage.model.ChatBean
import com.soltarex.entitys.chat.MsgUserBean
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable

/**
 * One-to-one chats. As in IGroupChat, every member has a no-op default: ChatCache answers the
 * reads and local edits, ChatRepository the server calls, and ChatDataImpl joins the two.
 */
interface IChatData {

    fun init(id: String, dao: ChatDao?) {}

    fun release() {}

    fun getChat(id: String): Chat? = null

    fun getChatList(): List<Chat> = emptyList()

    fun getLatestChat(): Chat? = null

    fun getRecentlyChatList(): List<Chat> = emptyList()

    fun getChatListByIds(ids: List<String>): List<Chat> = emptyList()

    fun getUnreadCountById(id: String): Int = 0

    fun getAllUnreadChatCount(): Int = 0

    fun getChatStatus(id: String): Int = 0

    /**
     * Callers may leave viceChatList out, which passes false.
     */
    fun insertOrUpdate(chat: Chat, viceChatList: Boolean = false) {}

    fun clearChat(chatId: String) {}

    fun clearUnReadChat(chatId: String) {}

    fun deleteChat(chat: Chat, scopeProvider: ScopeProvider) {}

    fun deleteRemovedChats() {}

    /**
     * Both callbacks default to null, so a caller may ignore the outcome.
     */
    fun blockChat(chatId: String, shouldBlock: Boolean, onSuccess: (() -> Unit)? = null, onFailed: ((Throwable) -> Unit)? = null) {}

    fun muteChat(chatId: String, shouldMute: Boolean, onSuccess: (() -> Unit)? = null, onFailed: ((Throwable) -> Unit)? = null) {}

    /**
     * onFailed here receives a nullable String rather than the Throwable that blockChat and
     * muteChat pass.
     */
    fun topChat(chatId: String, shouldTop: Boolean, onSuccess: (() -> Unit)? = null, onFailed: ((String?) -> Unit)? = null) {}

    /**
     * scopeProvider defaults to AutoDispose's ScopeProvider.UNBOUND, so a call made without one is
     * not tied to any lifecycle.
     */
    fun fetchChatInfo(
        chatId: String,
        onChatInfoLoad: ((MsgUserBean) -> Unit)? = null,
        onFailed: ((String) -> Unit)? = null,
        scopeProvider: ScopeProvider = ScopeProvider.UNBOUND
    ) {}

    fun syncChatByMsg(msg: Message) {}

    fun updateDraft(chatId: String, draft: String, updateTime: Long, draftQuote: String, draftList: String) {}

    fun updateFrontChain(chatId: String, frontchain: String) {}

    fun updateChatExtraInfo(chatId: String, filePath: String?, fileName: String?) {}

    fun subscribeDataChange(observer: (Chat) -> Unit) {}

    fun subscribeDataListChange(observer: () -> Unit) {}

    /**
     * The default, Observable.empty, completes at once without emitting any list.
     */
    fun subscribeStrangerChanged(): Observable<List<Chat>> = Observable.empty()

    /**
     * Loads every chat from the server into the local store; pageProcessFunc sees each server
     * chat beside its local one.
     */
    fun updateLocalChats(pageProcessFunc: ((ChatBean, Chat) -> Unit)? = null): Observable<Boolean> = Observable.empty()
}
