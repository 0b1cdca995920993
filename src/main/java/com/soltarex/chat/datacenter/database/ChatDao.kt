/*
 * Declares the chat table's reads, writes and deletes, nearly all filtered by one chat's local id
 * or by an account's local-id pattern plus flags such as stranger, blocked, muted and a chat
 * status. Two members have bodies built on the abstract queries. deleteAllStrangerChat pairs a
 * read with a delete for the signed-in account. updateChatWhenSendSuccess reads one chat, folds a
 * sent message into it and writes it back.
 */
package com.soltarex.chat.datacenter.database

import androidx.lifecycle.LiveData
import app.account.AccountUtils
import com.lorvodex.xhs.xhsstorage.SQLiteException
import com.soltarex.chat.datacenter.database.entity.Chat
import io.reactivex.Flowable

/**
 * The chat table's queries, as ChatDao_Impl runs them. A localChatIdPattern is "%@accountId", the
 * LIKE pattern that selects one account's rows.
 */
interface ChatDao {
    fun insert(chat: Chat)
    fun insert(chats: List<Chat>)
    fun insertOrReplace(chats: List<Chat>)
    fun update(chat: Chat)
    fun update(chats: List<Chat>)
    fun getChatByLocalId(localChatUserId: String): Chat?
    fun getChatsByLocalIds(localChatUserIds: List<String>): List<Chat>
    fun getChatStatus(localChatUserId: String): Int
    fun getLatestChatList(localChatIdPattern: String, chatStatus: Int, limit: Int, isStranger: Boolean): List<Chat>
    /**
     * This takes the same arguments as getLatestChatList, but the rows arrive through an RxJava
     * Flowable instead of a plain list.
     */
    fun getLatestChats2(localChatIdPattern: String, chatStatus: Int, limit: Int, isStranger: Boolean): Flowable<List<Chat>>
    fun getLatestChat(localChatIdPattern: String, isBlocked: Boolean, isMuted: Boolean, isStranger: Boolean, chatStatus: Int): Chat?
    fun getLatestChatByTime(time: Long, localChatIdPattern: String, isBlocked: Boolean, isMuted: Boolean, isStranger: Boolean, chatStatus: Int, unreadCount: Int): List<Chat>
    fun getRecentlyChat(localChatIdPattern: String, isBlocked: Boolean, isStranger: Boolean, chatStatus: Int, nickname: String): List<Chat>
    fun getAllOnlineChats(localChatIdPattern: String, isStranger: Boolean, chatStatus: Int, limit: Int): List<String>
    fun getAllStrangeChat(localChatIdPattern: String, chatStatus: Int, isStranger: Boolean): List<Chat>
    fun getAllStrangeChatLiveData(localChatIdPattern: String, chatStatus: Int, isStranger: Boolean): LiveData<List<Chat>>
    fun getLastUnreadStrangeChat(localChatIdPattern: String, chatStatus: Int, isStranger: Boolean): List<Chat>
    fun getLatestStrangeChat(localChatIdPattern: String, chatStatus: Int, isStranger: Boolean): Chat?
    fun getStrangerChatLocalIds(localChatIdPattern: String, chatStatus: Int, isStranger: Boolean): List<String>
    fun getStrangerUnreadCount(localChatIdPattern: String, isStranger: Boolean): Int
    @Throws(SQLiteException::class)
    fun getUnreadChat(localChatIdPattern: String, isMuted: Boolean, isBlocked: Boolean, isStranger: Boolean, chatStatus: Int): Int
    fun changeStrangerChatRead(localChatIdPattern: String, isStranger: Boolean)
    fun clearUnreadChat(localChatUserId: String)
    fun deleteAllChats()
    /**
     * Deletes the current account's stranger chats and answers their local ids (those not in
     * status 1, removed).
     */
    fun deleteAllStrangerChat(): List<String> {
        // The pattern comes from the signed-in account, not from the caller.
        val pattern = "%@${AccountUtils.getUserId()}"
        // The ids are read before the delete, because afterwards those rows would no longer be
        // there to select.
        val localIds = getStrangerChatLocalIds(pattern, 1, true)
        deleteStrangerChat(pattern, true)
        return localIds
    }
    fun deleteChatByLocalId(localChatUserId: String)
    fun deleteRemovedChat(chatStatus: Int)
    fun deleteStrangerChat(localChatIdPattern: String, isStranger: Boolean)
    fun updateBlockedStatus(localChatUserId: String, isBlocked: Boolean)
    fun updateMutedStatus(localChatUserId: String, isMuted: Boolean)
    fun updateTopStatus(localChatUserId: String, isTop: Boolean)
    fun updateMaxStoreId(localChatUserId: String, maxStoreId: Int)
    fun updateDraft(localChatUserId: String, draft: String, draftTime: Long, quoteDraft: String, quoteDraftId: String)
    fun updateStrangeStatusWithUnMute(localChatUserId: String, isStranger: Boolean, isMuted: Boolean)
    fun updateStrangeToFriend(localChatUserId: String, isStranger: Boolean, isMuted: Boolean)
    /**
     * These two overloads differ from the third argument on (Int, Int against Long, Boolean), and
     * the argument types decide which one a call picks.
     */
    fun updateLastMsgContent(localChatUserId: String, lastMsgContent: String, storeId: Int, unreadCntMinus: Int)
    fun updateLastMsgContent(localChatUserId: String, msgContent: String, msgTime: Long, force: Boolean)
    fun updateLastMsgContentWithServerUnreadCnt(localChatUserId: String, lastMsgContent: String, storeId: Int, serverUnreadCnt: Int)
    /**
     * After a message is sent: the largest store id, the last activity time and the last message
     * text, as GroupChatDao.updateGroupChatWhenSendSuccess does for a group. A chat not stored is
     * left alone.
     */
    fun updateChatWhenSendSuccess(localChatUserId: String, msgContent: String, msgTime: Long, storeId: Int) {
        // If no row exists for this local id, the method ends with nothing written.
        val chat = getChatByLocalId(localChatUserId) ?: return
        // The store id never goes down: stored 10 with storeId 7 stays 10, while storeId 12 makes
        // it 12.
        chat.maxStoreId = maxOf(storeId, chat.maxStoreId)
        // Only a message at least as new as the last activity replaces the preview. With stored
        // 2000 and msgTime 1500, the old text and time are kept; msgTime 2000 replaces them.
        if (chat.lastActivatedAt <= msgTime) {
            chat.lastMsgContent = msgContent
            chat.lastActivatedAt = msgTime
        }
        // This is set on every call, even when msgTime is older than the stored activity time.
        chat.lastUpdatedTimeAt = msgTime
        // The whole chat object read above is written back in a single update.
        update(chat)
    }
}
